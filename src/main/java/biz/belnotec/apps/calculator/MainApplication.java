/*
 * Application that publishes itself as a static instance in onCreate, creates the cache directory,
 * and reports login state from preferences.
 */
package biz.belnotec.apps.calculator;

import android.app.Application;
import android.text.TextUtils;

import cn.trinea.android.common.util.PreferencesUtils;

import java.io.File;

public class MainApplication extends Application {
	private static MainApplication mInstance;

	public static MainApplication getInstance() {
		// Null until onCreate has run.
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before Contents.ROOT_PATH is first read, because its initializer calls
		// getInstance().
		mInstance = this;
		new File(Contents.ROOT_PATH).mkdirs();
	}

	/** 登录后 LoginActivity 保存的 key 存在即为已登录 */
	public boolean isLogin() {
		return !TextUtils.isEmpty(PreferencesUtils.getString(this, "key"));
	}
}
