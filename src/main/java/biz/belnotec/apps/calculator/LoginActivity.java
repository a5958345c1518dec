/*
 * Login screen that sends one account field, the password, the device's ANDROID_ID and the app's
 * version code to ServiceApi.login. The reply comes back through the handler to handleMessage. On
 * ret 200 it stores the key in preferences and closes the screen; otherwise it toasts the server's
 * or the failure's text.
 */
package biz.belnotec.apps.calculator;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import biz.belnotec.apps.calculator.api.ServiceApi;
import biz.belnotec.apps.calculator.bean.LoginRes;

import cn.trinea.android.common.util.PreferencesUtils;

import syleria.calculator.util.ToastUtil;

public class LoginActivity extends Activity implements Handler.Callback {
	/** ServiceApi.login 的 type: 1 邮箱, 2 手机 */
	private static final int TYPE_EMAIL = 1;
	private static final int TYPE_PHONE = 2;

	/**
	 * Bound to the looper of the thread that builds the activity, the main one, so handleMessage
	 * may touch views and show toasts.
	 */
	private final Handler handler = new Handler(this);
	private EditText accountNo;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountNo = findViewById(R.id.accountNo);
		password = findViewById(R.id.password);
		findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountNo.getText().toString().trim();
				// For example, an account with an @ fills the e-mail slot and leaves the phone
				// slot empty, while digits only go to the phone slot with type 2.
				boolean byEmail = account.contains("@");
				ServiceApi.login(handler, byEmail ? account : "", byEmail ? "" : account,
						password.getText().toString(), byEmail ? TYPE_EMAIL : TYPE_PHONE,
						Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), "", versionCode());
			}
		});
	}

	/**
	 * Falls back to 0 when the package lookup fails, so login still goes out.
	 */
	private int versionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 登录成功保存 key 并关闭, 否则提示原因 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == HandlerCode.SUCCESS) {
			LoginRes resp = (LoginRes) msg.obj;
			// A SUCCESS Message only means a reply arrived; the login counts only when ret is 200.
			if (resp.getRet() == 200) {
				PreferencesUtils.putString(this, "key", resp.getKey());
				finish();
			} else {
				ToastUtil.show(this, resp.getMsg());
			}
		} else if (msg.what == HandlerCode.FAIL && msg.obj != null) {
			ToastUtil.show(this, msg.obj.toString());
		}
		// Consumes every Message, and codes other than SUCCESS and FAIL are ignored.
		return true;
	}
}
