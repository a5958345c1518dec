/*
 * Login reply; LoginActivity stores key in preferences only when ret is 200.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

public class LoginRes extends RespBean {
	/** Base64 编码, 原样保存; ServiceApi 发送前解码 */
	@Expose
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
