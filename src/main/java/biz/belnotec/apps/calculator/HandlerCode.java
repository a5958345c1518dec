/*
 * Two int codes that handleMessage methods read from Message.what to tell a successful reply from
 * a failed one.
 */
package biz.belnotec.apps.calculator;

public class HandlerCode {
	public final static int SUCCESS = 100;
	public final static int FAIL = 101;
}
