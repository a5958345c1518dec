/*
 * Plain holder with no @Expose, so JsonUtil's Gson would skip every field. id has a getter but no
 * setter, so it stays 0 unless set some other way.
 */
package com.cyvovik.baidupush;

/**
 * 一条推送消息, Db 存为一行
 */
public class MessageBean {
	private int id;
	private String title;
	private String content;
	private String addtime;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
