/*
 * Response bean that adds three strings, zhongxin, zuigao and xifuli, to RespBean, each with a
 * plain getter and setter. @Expose keeps them in a Gson instance built to skip unexposed fields.
 */
package biz.belnotec.apps.calculator.bean;

import com.google.gson.annotations.Expose;

public class MagnetRes extends RespBean {
	@Expose
	private String zhongxin;
	@Expose
	private String zuigao;
	@Expose
	private String xifuli;
	public String getZhongxin() {
		return zhongxin;
	}
	public void setZhongxin(String zhongxin) {
		this.zhongxin = zhongxin;
	}
	public String getZuigao() {
		return zuigao;
	}
	public void setZuigao(String zuigao) {
		this.zuigao = zuigao;
	}
	public String getXifuli() {
		return xifuli;
	}
	public void setXifuli(String xifuli) {
		this.xifuli = xifuli;
	}

}
