package cn.melvono.utils;

import android.util.Log;

/**
 * Logging helper whose output can be switched on and off globally.
 * 
 */
public class LogUtil {
	/**
	 * Off by default, so showPrint and showLog output nothing until setShowLog(true) is called.
	 */
	private static boolean showLog = false;

	public static void showPrint(String msg) {
		if (showLog && msg != null) {
			System.out.println(msg);
		}
	}
	
	public static void showLog(String tag, String msg) {
		if (showLog && tag != null) {
			Log.i(tag, msg);
		}
	}

	/**
	 * @return the showLog
	 */
	public static boolean isShowLog() {
		return showLog;
	}

	/**
	 * @param showLog
	 *            the showLog to set
	 */
	public static void setShowLog(boolean showLog) {
		LogUtil.showLog = showLog;
	}

}
