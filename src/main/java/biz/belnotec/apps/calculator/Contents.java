/*
 * Holds the app's cache directory path, built from MainApplication on first use.
 */
package biz.belnotec.apps.calculator;

import java.io.File;

public class Contents {
	/** 本地缓存目录, 以分隔符结尾; MainApplication 启动时确保它存在 */
	public static final String ROOT_PATH = MainApplication.getInstance().getCacheDir().getPath() + File.separator;
}
