package biz.belnotec.apps.calculator.bean;

/**
 * Push.jsp 回复的 ret 与 msg, 由 ResultObject 解析; 该接口 ret 0 为成功
 */
public class ResultBean extends RespBean {
}
