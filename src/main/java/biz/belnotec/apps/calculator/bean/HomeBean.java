/*
 * Home payload filled by Gson from @Expose fields; it does not extend RespBean, so it has no ret
 * or msg. A list missing from the JSON stays null.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 首页: 最新资讯与推荐(浏览最多)资讯
 */
public class HomeBean {
	@Expose
	private ArrayList<NewsBean> newsList;
	@Expose
	private ArrayList<NewsBean> recList;

	public ArrayList<NewsBean> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<NewsBean> newsList) {
		this.newsList = newsList;
	}

	public ArrayList<NewsBean> getRecList() {
		return recList;
	}

	public void setRecList(ArrayList<NewsBean> recList) {
		this.recList = recList;
	}
}
