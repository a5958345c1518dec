/* Stand-in for trinea's android-common PreferencesUtils (no package registry serves it); hands on to SharedPreferences. */
package cn.trinea.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	private static final String PREFERENCE_NAME = "common_preferences";

	/** null when the key was never put. */
	public static String getString(Context context, String key) {
		return preferences(context).getString(key, null);
	}

	public static boolean putString(Context context, String key, String value) {
		return preferences(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
