package biz.belnotec.apps.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import biz.belnotec.apps.calculator.api.ServiceApi;
import biz.belnotec.apps.calculator.bean.LoginRes;
import biz.belnotec.apps.calculator.bean.RespBean;

import org.robolectric.shadows.ShadowPausedLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Backend;

/** Test helper: a Handler that keeps the Messages ServiceApi sends it, and runs the main looper for them. */
public class Replies implements Handler.Callback {
	public final Handler handler = new Handler(Looper.getMainLooper(), this);
	private final List<Message> messages = new ArrayList<>();

	@Override
	public boolean handleMessage(Message msg) {
		messages.add(Message.obtain(msg));
		return true;
	}

	/** The count-th Message, once it has come. */
	public Message await(int count) {
		loopUntil(() -> messages.size() >= count);
		return messages.get(count - 1);
	}

	/** The count-th Message's obj, asserting it came as SUCCESS. */
	@SuppressWarnings("unchecked")
	public <T> T success(int count) {
		Message msg = await(count);
		assertEquals(String.valueOf(msg.obj), HandlerCode.SUCCESS, msg.what);
		return (T) msg.obj;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void loopUntil(BooleanSupplier condition) {
		ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 10_000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			main.poll(100);
			main.idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Registers an e-mail account through ServiceApi with the code the stand-in sent. */
	public static void register(Backend backend, String email, String pwd) {
		Replies replies = new Replies();
		ServiceApi.sendEmail(replies.handler, email, 1);
		assertEquals(200, replies.<RespBean>success(1).getRet());
		ServiceApi.regist(replies.handler, email, "", pwd, backend.codeSentTo(email), "", 1, "", "name", "company");
		assertEquals(200, replies.<RespBean>success(2).getRet());
	}

	/** Logs an e-mail account in through ServiceApi and gives the key of the reply. */
	public static String login(String email, String pwd) {
		Replies replies = new Replies();
		ServiceApi.login(replies.handler, email, "", pwd, 1, "device", "", 1);
		return replies.<LoginRes>success(1).getKey();
	}
}
