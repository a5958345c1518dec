package cn.seltelor.monitor;

/**
 * 监听收到短信事件
 *
 */
public interface IncomingSmsListener {
	/**
	 * 
	 * @param sender
	 * 
	 * @param message
	 * 
	 * @return boolean <br>
	 *        true-拦截短信 <br>
	 *        false-不拦截短信
	 */
	public boolean onIncomingSms(String sender, String message);
}
