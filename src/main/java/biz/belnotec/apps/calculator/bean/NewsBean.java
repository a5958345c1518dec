/*
 * One news item, filled by Gson through its @Expose fields or by NewsBeanObject key by key. An
 * absent id stays 0, and absent text fields stay null.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

public class NewsBean {
	@Expose
	private int id;
	@Expose
	private String title;
	@Expose
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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
}
