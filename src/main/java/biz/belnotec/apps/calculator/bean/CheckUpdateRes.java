/*
 * Update-check reply; Gson fills the version fields and url beside RespBean's ret and msg, because
 * they carry @Expose.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

/**
 * 当前版本及其下载地址
 */
public class CheckUpdateRes extends RespBean {
	@Expose
	private int versionCode;
	@Expose
	private String versionName;
	@Expose
	private String url;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUrl() {
		return url;
	}
}
