/*
 * Robolectric tests of the weight screen against a local Backend. Each test gets its own backend,
 * points server.url at it, and drives WeightActivity_ through clicks, checking toasts, the
 * progress dialog and the three result fields. One test computes while logged in. The other
 * follows the logged-out compute click into the login screen and logs in there.
 */
package biz.belnotec.apps.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class WeightScreenTest {
	/** The nine inputs, in the screen's order. */
	private static final int[] INPUTS = { R.id.whbanjing, R.id.nhbanjing, R.id.wagao, R.id.wakuan, R.id.wahou, R.id.hudu,
			R.id.midu, R.id.shuliang, R.id.gongjinjia };

	private Backend backend;
	private ActivityController<WeightActivity_> controller;

	@Before
	public void start() throws Exception {
		backend = Backend.start(0);
		// Set before the activity is built, so any call it makes goes to this backend.
		System.setProperty("server.url", backend.baseUrl());
		controller = Robolectric.buildActivity(WeightActivity_.class).setup();
	}

	@After
	public void stop() {
		// Takes the activity to destroyed before the backend stops, then clears the property so a
		// later test does not inherit this port.
		controller.pause().stop().destroy();
		backend.stop();
		System.clearProperty("server.url");
	}

	/**
	 * values pairs with INPUTS by index and needs at least nine entries; an empty string leaves
	 * that field blank.
	 */
	private static void fill(Activity activity, String... values) {
		for (int i = 0; i < INPUTS.length; i++) {
			((EditText) activity.findViewById(INPUTS[i])).setText(values[i]);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void loggedInComputeShowsTheTileWeight() {
		// The key goes straight into preferences, where LoginActivity writes it, so the screen
		// counts the user as logged in without showing login.
		Replies.register(backend, "tile@example.com", "secret");
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "key", Replies.login("tile@example.com", "secret"));
		WeightActivity_ activity = controller.get();

		Spinner material = activity.findViewById(R.id.spinner1);
		String[] densities = { "7.5", "4.8", "8.4" };
		// Positions 1, 2, 0 visit every entry and end on position 0, which leaves midu at 7.5 for
		// the compute below. idle lets the selection callback that fills midu run.
		for (int position : new int[] { 1, 2, 0 }) {
			material.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(densities[position], text(activity, R.id.midu));
		}

		// midu is blank here, so the compute is refused before any request: a toast and no dialog.
		fill(activity, "20", "15", "30", "10", "5", "60", "", "100", "200");
		activity.findViewById(R.id.compute).performClick();
		assertEquals(activity.getString(R.string.no_complete_info), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) activity.findViewById(R.id.midu)).setText(".");
		activity.findViewById(R.id.compute).performClick();
		assertEquals(activity.getString(R.string.tip_error_number), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) activity.findViewById(R.id.midu)).setText("7.5");
		activity.findViewById(R.id.compute).performClick();
		// With valid input the progress dialog opens, and it is closed by the time danzhong is
		// filled from the reply.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Replies.loopUntil(() -> !text(activity, R.id.danzhong).isEmpty());
		assertFalse(progress.isShowing());

		// 60/360 · π · (20² − 15²) · 30 · 7.5 / 1000 = π/6 · 175 · 30 · 7.5 / 1000 ≈ 20.617. It
		// takes hudu 60, the two banjing values, wagao 30 and midu 7.5; wakuan and wahou don't
		// enter it.
		double single = 60.0 / 360 * Math.PI * (400 - 225) * 30 * 7.5 / 1000;
		assertEquals(single, Double.parseDouble(text(activity, R.id.danzhong)), 0.001);
		// zzhongliang is that value times shuliang 100 over 1000 ≈ 2.062, and danjia is it over
		// 1000 times gongjinjia 200 ≈ 4.123.
		assertEquals(single * 100 / 1000, Double.parseDouble(text(activity, R.id.zzhongliang)), 0.001);
		assertEquals(single / 1000 * 200, Double.parseDouble(text(activity, R.id.danjia)), 0.001);
	}

	@Test
	public void computeWhileLoggedOutOpensLoginWhichKeepsTheKey() {
		// Fresh preferences hold no key, so the compute click opens LoginActivity instead of
		// calling the server.
		assertFalse(MainApplication.getInstance().isLogin());
		fill(controller.get(), "20", "15", "30", "10", "5", "60", "7.5", "100", "200");
		controller.get().findViewById(R.id.compute).performClick();
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// Built from the captured intent, so login starts the way the app starts it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.accountNo)).setText("buyer@example.com");
		((EditText) login.findViewById(R.id.password)).setText("wrong");
		// The account is not registered yet, so the backend refuses; the reply's msg is toasted
		// and the screen stays open.
		login.findViewById(R.id.okBtn).performClick();
		Replies.loopUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		// After registering, the right password makes handleMessage store the key and finish, and
		// isLogin then sees the key.
		Replies.register(backend, "buyer@example.com", "secret");
		((EditText) login.findViewById(R.id.password)).setText("secret");
		login.findViewById(R.id.okBtn).performClick();
		Replies.loopUntil(login::isFinishing);
		assertNotNull(PreferencesUtils.getString(login, "key"));
		assertTrue(MainApplication.getInstance().isLogin());
	}
}
