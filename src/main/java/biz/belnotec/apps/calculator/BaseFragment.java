/*
 * Base for fragments that call ServiceApi: the shared handler sends replies to handleMessage,
 * which subclasses override, and the helpers show one blocking progress spinner around a call or
 * open the login screen.
 */
package biz.belnotec.apps.calculator;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class BaseFragment extends Fragment implements Handler.Callback {
	/** ServiceApi 的回复经由它送到 handleMessage */
	protected Handler handler = new Handler(this);
	private ProgressDialog progressDialog;

	/** 未处理, 交给 Handler 自己 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	protected void openProgressDialog() {
		// Indeterminate spinner with no title or message; the new dialog replaces any reference
		// held before.
		progressDialog = ProgressDialog.show(getActivity(), null, null, true);
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected void login() {
		startActivity(new Intent(getActivity(), LoginActivity.class));
	}
}
