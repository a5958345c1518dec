/*
 * Reply carrying one text body in content, beside ret and msg.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

/**
 * 使用方法或关于我们的文字
 */
public class InfoBeanRes extends RespBean {
	@Expose
	private String content;

	public String getContent() {
		return content;
	}
}
