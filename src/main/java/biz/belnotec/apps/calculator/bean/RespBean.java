/*
 * Base of the reply beans; both fields carry @Expose so JsonUtil's Gson reads them, and an absent
 * ret stays 0.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

/**
 * 后台的回复: ret 200 为成功, 否则 msg 说明原因
 */
public class RespBean {
	@Expose
	private int ret;
	@Expose
	private String msg;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
