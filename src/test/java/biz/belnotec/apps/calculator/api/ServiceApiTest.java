/*
 * Robolectric tests that run ServiceApi calls against a local Backend and read each reply from one
 * shared Replies handler. Replies numbers Messages in arrival order, so each success(n) or
 * await(n) must use the next index of this test's calls. Replies.register and Replies.login use
 * handlers of their own and don't shift the count. Calls that need a user first get a key from
 * loggedInKey.
 */
package biz.belnotec.apps.calculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import biz.belnotec.apps.calculator.HandlerCode;
import biz.belnotec.apps.calculator.Replies;
import biz.belnotec.apps.calculator.bean.CheckUpdateRes;
import biz.belnotec.apps.calculator.bean.HomeBean;
import biz.belnotec.apps.calculator.bean.InfoBeanRes;
import biz.belnotec.apps.calculator.bean.LoginRes;
import biz.belnotec.apps.calculator.bean.MagnetRes;
import biz.belnotec.apps.calculator.bean.NewsListBean;
import biz.belnotec.apps.calculator.bean.NewsRes;
import biz.belnotec.apps.calculator.bean.RespBean;
import biz.belnotec.apps.calculator.bean.ZlBeanRes;

import cn.melvono.utils.MagnetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Base64;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {
	/**
	 * The magnetic constant 4π × 10⁻⁷, used in the expected xifuli values.
	 */
	private static final double MU_0 = 4e-7 * Math.PI;
	private Backend backend;
	/**
	 * JUnit builds a new test instance for each method, so numbering restarts at 1 in every test.
	 */
	private final Replies replies = new Replies();

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start(0);
		// nothingListeningGivesFail overrides this with a closed port; @After clears it either
		// way.
		System.setProperty("server.url", backend.baseUrl());
	}

	@After
	public void stopBackend() {
		backend.stop();
		System.clearProperty("server.url");
	}

	/**
	 * Registers with the e-mailed code, then logs in, and returns the key for calls that need one.
	 */
	private String loggedInKey() {
		Replies.register(backend, "user@example.com", "secret");
		return Replies.login("user@example.com", "secret");
	}

	/**
	 * A refusal still reaches the Handler as SUCCESS; it shows up as a ret other than 200 that
	 * comes with a message.
	 */
	private static void assertRefused(RespBean resp) {
		assertNotEquals(200, resp.getRet());
		assertNotNull(resp.getMsg());
	}

	@Test
	public void magnetFieldsAgreeWithMagnetUtil() {
		String key = loggedInKey();
		// zhongxin must match MagnetUtil.cylinder with the same four numbers, and zuigao the same
		// with the first number set to 0.
		ServiceApi.bcCylinder(replies.handler, key, 1, 10, 5, 12000, null, null, null);
		MagnetRes cylinder = replies.success(1);
		assertEquals(MagnetUtil.cylinder(1, 10, 5, 12000), Double.parseDouble(cylinder.getZhongxin()), 0.001);
		double surface = MagnetUtil.cylinder(0, 10, 5, 12000);
		assertEquals(surface, Double.parseDouble(cylinder.getZuigao()), 0.001);
		// With s the zuigao value, xifuli = (s/1e4)² · π/4 · 10² · 1e-6 / (2·MU_0), where 10 is
		// bcCylinder's second number.
		double force = Math.pow(surface / 1e4, 2) * Math.PI / 4 * 100 * 1e-6 / (2 * MU_0);
		assertEquals(force, Double.parseDouble(cylinder.getXifuli()), 0.001);

		// bcCuboid takes the side values in the order 20, 10, while MagnetUtil.cuboid takes 10,
		// 20; the expectations keep that swap.
		ServiceApi.bcCuboid(replies.handler, key, 2.0, 20.0, 10.0, 5.0, 12000.0, null, null, null);
		MagnetRes cuboid = replies.success(2);
		assertEquals(MagnetUtil.cuboid(2, 10, 20, 5, 12000), Double.parseDouble(cuboid.getZhongxin()), 0.001);
		assertEquals(MagnetUtil.cuboid(0, 10, 20, 5, 12000), Double.parseDouble(cuboid.getZuigao()), 0.001);

		ServiceApi.bcRing(replies.handler, key, 0.0, 20.0, 8.0, 5.0, 12000.0, null, null, null);
		MagnetRes ring = replies.success(3);
		// The ring's zuigao is the surface value for 20 minus the one for 8.
		double ringSurface = MagnetUtil.cylinder(0, 20, 5, 12000) - MagnetUtil.cylinder(0, 8, 5, 12000);
		assertEquals(ringSurface, Double.parseDouble(ring.getZuigao()), 0.001);
		// Same force formula, with 20² − 8² = 336 in place of 10².
		double ringForce = Math.pow(ringSurface / 1e4, 2) * Math.PI / 4 * (400 - 64) * 1e-6 / (2 * MU_0);
		assertEquals(ringForce, Double.parseDouble(ring.getXifuli()), 0.001);
	}

	@Test
	public void weightsOfSquareRoundAndRing() {
		String key = loggedInKey();
		// 10 · 10 · 10 · 7.5 / 1000 = 7.5. zongzhong is 7.5 · 1000 / 1000 = 7.5 and danjia is 7.5
		// / 1000 · 200 = 1.5, each formatted to three decimals.
		ServiceApi.zlSquare(replies.handler, key, 10, 10, 10, 7.5f, 200, 1000, null, null, null);
		ZlBeanRes square = replies.success(1);
		assertEquals("7.500", square.getDanzhong());
		assertEquals("7.500", square.getZongzhong());
		assertEquals("1.500", square.getDanjia());

		ServiceApi.zlRound(replies.handler, key, 10, 2, 5, 100, 10, null, null, null);
		// π/4 · 10² · 2 · 5 / 1000 ≈ 0.785.
		double round = Math.PI / 4 * 100 * 2 * 5 / 1000;
		assertEquals(round, Double.parseDouble(replies.<ZlBeanRes>success(2).getDanzhong()), 0.001);

		ServiceApi.zlRing(replies.handler, key, 10, 6, 2, 5, 100, 10, null, null, null);
		ZlBeanRes ring = replies.success(3);
		// The 6 takes 6² from 10²: π/4 · 64 · 2 · 5 / 1000 ≈ 0.503. zongzhong uses the last
		// argument, 10, and danjia the one before it, 100.
		double single = Math.PI / 4 * (100 - 36) * 2 * 5 / 1000;
		assertEquals(single, Double.parseDouble(ring.getDanzhong()), 0.001);
		assertEquals(single * 10 / 1000, Double.parseDouble(ring.getZongzhong()), 0.001);
		assertEquals(single / 1000 * 100, Double.parseDouble(ring.getDanjia()), 0.001);
	}

	@Test
	public void accountFlow() {
		String email = "new@example.com";
		// Type 1 comes before regist here and type 2 before resetPwd below. The first regist uses
		// a code that was never sent and is refused; the second uses the code Backend recorded.
		ServiceApi.sendEmail(replies.handler, email, 1);
		assertEquals(200, replies.<RespBean>success(1).getRet());
		ServiceApi.regist(replies.handler, email, "", "pw1", "000000x", "", 1, "", "n", "c");
		assertRefused(replies.success(2));
		ServiceApi.regist(replies.handler, email, "", "pw1", backend.codeSentTo(email), "", 1, "", "n", "c");
		assertEquals(200, replies.<RespBean>success(3).getRet());

		ServiceApi.login(replies.handler, email, "", "wrong", 1, "device", "", 1);
		assertRefused(replies.<LoginRes>success(4));
		String key = Replies.login(email, "pw1");
		ServiceApi.modifyPwd(replies.handler, key, "wrong", "pw2");
		assertRefused(replies.success(5));
		ServiceApi.modifyPwd(replies.handler, key, "pw1", "pw2");
		assertEquals(200, replies.<RespBean>success(6).getRet());
		// The same key is refused after loginout, so logging out invalidates it on the server.
		ServiceApi.loginout(replies.handler, key);
		assertEquals(200, replies.<RespBean>success(7).getRet());
		ServiceApi.loginout(replies.handler, key);
		assertRefused(replies.success(8));

		ServiceApi.sendEmail(replies.handler, email, 2);
		// Only the arrival is awaited, because the code is read from Backend, not from the reply.
		replies.await(9);
		ServiceApi.resetPwd(replies.handler, backend.codeSentTo(email), email, "", "", "pw3", 1);
		assertEquals(200, replies.<RespBean>success(10).getRet());
		// resetPwd replaced pw2, so the old password now fails and pw3 gives a fresh key.
		ServiceApi.login(replies.handler, email, "", "pw2", 1, "device", "", 1);
		assertRefused(replies.<LoginRes>success(11));
		key = Replies.login(email, "pw3");
		ServiceApi.updateUserInfo(replies.handler, key, "张三", "10001", "磁业", "msn");
		assertEquals(200, replies.<RespBean>success(12).getRet());
		ServiceApi.uploadHeadportrait(replies.handler, key, "picture");
		assertEquals(200, replies.<RespBean>success(13).getRet());
		assertEquals("张三", backend.info(email, "name"));
		assertEquals("picture", backend.info(email, "pic"));
		// No logged request may contain any plain password, nor the wrong one that was tried.
		for (String request : backend.requestLog()) {
			assertFalse(request, request.matches(".*(pw\\d|wrong).*"));
		}
	}

	@Test
	public void contentCalls() {
		ServiceApi.queryHome(replies.handler, "device", "");
		HomeBean fresh = replies.success(1);
		// arg1 0 marks the first home reply.
		assertEquals(0, replies.await(1).arg1);
		assertEquals(3, fresh.getNewsList().size());
		assertEquals(6, fresh.getNewsList().get(0).getId());

		// hits sends nothing to the handler, so the test waits on Backend's count for item 2
		// instead.
		ServiceApi.hits(replies.handler, "device", "", "2", "1");
		ServiceApi.hits(replies.handler, "device", "", "2", "1");
		Replies.loopUntil(() -> backend.hits(2) == 2);
		// This query yields two Messages: first one with arg1 1 and the recList order from before
		// the hits, then one with arg1 0 and item 2 on top.
		ServiceApi.queryHome(replies.handler, "device", "");
		Message cached = replies.await(2);
		assertEquals(1, cached.arg1);
		assertEquals(6, ((HomeBean) cached.obj).getRecList().get(0).getId());
		Message again = replies.await(3);
		assertEquals(0, again.arg1);
		assertEquals(2, ((HomeBean) again.obj).getRecList().get(0).getId());

		// Six items in all; this reply holds two rows, the first with id 2.
		ServiceApi.queryNewsList(replies.handler, "device", "", 2, 4, 0);
		NewsListBean page = replies.success(4);
		assertEquals(6, page.getTotal());
		assertEquals(2, page.getRows().size());
		assertEquals(2, page.getRows().get(0).getId());
		ServiceApi.getNewsList(replies.handler, 1);
		assertEquals(4, replies.<NewsRes>success(5).getRows().size());
		ServiceApi.queryScrollNews(replies.handler, "device", "", "1");
		assertEquals(2, replies.<NewsListBean>success(6).getTotal());
		ServiceApi.getUseMethod(replies.handler);
		assertTrue(replies.<InfoBeanRes>success(7).getContent().length() > 0);
		ServiceApi.getAboutUs(replies.handler);
		assertTrue(replies.<InfoBeanRes>success(8).getContent().length() > 0);
		ServiceApi.updateAndroid(replies.handler);
		CheckUpdateRes update = replies.success(9);
		assertEquals(1, update.getVersionCode());
		assertNotNull(update.getUrl());
	}

	@Test
	public void pushSendsEachNewsOnceAndBinds() {
		ServiceApi.queryPush(replies.handler, "phone-1", "");
		assertEquals(6, replies.<NewsListBean>success(1).getRows().size());
		// A second poll from the same device gets no rows, so each item goes to a device once.
		ServiceApi.queryPush(replies.handler, "phone-1", "");
		assertTrue(replies.<NewsListBean>success(2).getRows().isEmpty());
		// A null device id is refused as a FAIL Message whose obj holds the reason.
		ServiceApi.queryPush(replies.handler, null, "");
		Message refused = replies.await(3);
		assertEquals(HandlerCode.FAIL, refused.what);
		assertNotNull(refused.obj);

		String key = loggedInKey();
		// bindPushService takes no handler, so the test polls Backend until the channel id is
		// stored.
		ServiceApi.bindPushService(key, "push-user", "channel-7");
		Replies.loopUntil(() -> "channel-7".equals(backend.info("user@example.com", "pushchannelid")));
	}

	@Test
	public void computeNeedsALoggedInKey() {
		// A well-formed Base64 key for a user that never logged in.
		String unknown = Base64.getEncoder().encodeToString("nobody".getBytes());
		ServiceApi.zlTile(replies.handler, unknown, 20, 15, 30, 10, 5, 60, 7.5f, 100, 10, null, null, null);
		ZlBeanRes resp = replies.success(1);
		// The reply arrives as SUCCESS, but with ret 401, a message and an empty danzhong.
		assertEquals(401, resp.getRet());
		assertNotNull(resp.getMsg());
		assertEquals("", resp.getDanzhong());
	}

	@Test
	public void nothingListeningGivesFail() throws Exception {
		int port;
		// Binding port 0 and then closing the socket leaves a free port that nothing listens on,
		// so the request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("server.url", "http://127.0.0.1:" + port + "/dgyc-web/");
		ServiceApi.getAboutUs(replies.handler);
		Message fail = replies.await(1);
		// The connection failure reaches the handler as FAIL with a non-null obj.
		assertEquals(HandlerCode.FAIL, fail.what);
		assertNotNull(fail.obj);
	}
}
