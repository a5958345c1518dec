package cn.seltelor.monitor;

/**
 * 监听到来电事件
 *
 */
public interface IncomingCallListener {
	/**
	 * 
	 * @param phoneNumber 来电号码
	 * @return [true-拦截来电<br> false-不拦截来电 <br>]
	 */
	public boolean onIncomingCall(String phoneNumber);
}
