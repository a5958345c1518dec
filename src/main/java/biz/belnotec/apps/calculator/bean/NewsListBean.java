/*
 * One page of news rows plus total, the count over all pages, not of rows; NewsRes reuses it
 * unchanged.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 一页资讯与总条数
 */
public class NewsListBean extends RespBean {
	@Expose
	private ArrayList<NewsBean> rows;
	@Expose
	private int total;

	public ArrayList<NewsBean> getRows() {
		return rows;
	}

	public void setRows(ArrayList<NewsBean> rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
