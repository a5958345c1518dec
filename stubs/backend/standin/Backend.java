/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1 that answers
 * every path ServiceApi calls, reading parameters from the query and from a form-encoded body, and computing each
 * answer from the request and its own in-memory state (accounts, codes, sessions, views, pushes sent). Its content (news, scroll messages, version, texts) comes from
 * content.json beside it. It routes on the last segment of the path, so it works under any base path.
 * Run: mvn test-compile exec:java [-Dexec.args=PORT] (8080 when no port is given).
 */
package standin;

import cn.melvono.utils.MagnetUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {
	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	/** news per page of getNewsList, and per list of getHome */
	private static final int PAGE_SIZE = 4;
	private static final int HOME_SIZE = 3;
	private static final double MU_0 = 4e-7 * Math.PI;
	private static final int OK = 200;
	private static final int REFUSED = 400;
	private static final int NOT_LOGGED_IN = 401;

	private final HttpServer server;
	private final Content content;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<>();
	/** verification code by e-mail address or phone number */
	private final Map<String, String> codes = new HashMap<>();
	/** account by login token */
	private final Map<String, Account> sessions = new HashMap<>();
	/** views by news id */
	private final Map<Integer, Integer> hits = new HashMap<>();
	/** news ids pushed, by device id */
	private final Map<String, Set<Integer>> pushed = new HashMap<>();
	/** each request's path and query, as a server's access log keeps them */
	private final List<String> requestLog = new ArrayList<>();

	static class Content {
		List<News> news;
		List<News> scroll;
		Map<String, Object> version;
		String useMethod;
		String aboutUs;
	}

	static class News {
		int id;
		String title;
		String content;
	}

	static class Account {
		String pwd;
		Map<String, String> info = new HashMap<>();
	}

	/** A refusal: a JSON answer with a ret other than success, and its msg. */
	static class Refusal extends Exception {
		final int ret;

		Refusal(int ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	private Backend(int port) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(Backend.class.getResourceAsStream("content.json"),
				StandardCharsets.UTF_8)) {
			content = GSON.fromJson(reader, Content.class);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts a stand-in on 127.0.0.1; port 0 takes a free one. */
	public static Backend start(int port) throws IOException {
		Backend backend = new Backend(port);
		backend.server.start();
		return backend;
	}

	/** The base address to give ServiceApi as the system property server.url. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/dgyc-web/";
	}

	/** The code last sent to an address: what its owner reads in the mail or SMS. */
	public synchronized String codeSentTo(String address) {
		return codes.get(address);
	}

	/** What an account last set through userUpdateInfo, userUpdateHeadMsg or userBindPushService. */
	public synchronized String info(String address, String name) {
		Account account = accounts.get(address);
		return account == null ? null : account.info.get(name);
	}

	/** How often a news item was viewed. */
	public synchronized int hits(int id) {
		return hits.getOrDefault(id, 0);
	}

	public synchronized List<String> requestLog() {
		return new ArrayList<>(requestLog);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in listening; point the app at it with -Dserver.url=" + backend.baseUrl());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		synchronized (this) {
			requestLog.add(exchange.getRequestURI().toString());
		}
		Map<String, Object> answer;
		try {
			answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
		} catch (Refusal refusal) {
			answer = new LinkedHashMap<>();
			answer.put("ret", refusal.ret);
			answer.put("msg", refusal.getMessage());
		} catch (NumberFormatException e) {
			answer = new LinkedHashMap<>();
			answer.put("ret", REFUSED);
			answer.put("msg", "参数错误: " + e.getMessage());
		}
		byte[] body = (answer == null ? "not found: " + path : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(answer == null ? "text/plain" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The answer for one endpoint, or null for an unknown one. */
	private synchronized Map<String, Object> answer(String endpoint, Map<String, String> p) throws Refusal {
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("ret", OK);
		a.put("msg", "成功");
		switch (endpoint) {
		case "userSendEmailCode":
			sendCode(p.get("email"));
			break;
		case "userSendPhoneCode":
			sendCode(p.get("phone"));
			break;
		case "userRegister": {
			String address = address(p);
			if (accounts.containsKey(address)) {
				throw new Refusal(REFUSED, "该账号已注册");
			}
			checkCode(address, p, "verifycode", "phoneverifycode");
			Account account = new Account();
			account.pwd = required(p, "pwd");
			account.info.put("name", p.get("name"));
			account.info.put("company", p.get("company"));
			accounts.put(address, account);
			codes.remove(address);
			break;
		}
		case "userLogin": {
			Account account = accounts.get(address(p));
			if (account == null || !account.pwd.equals(p.get("pwd"))) {
				throw new Refusal(REFUSED, "账号或密码错误");
			}
			byte[] token = new byte[16];
			random.nextBytes(token);
			String raw = new BigInteger(1, token).toString(16);
			sessions.put(raw, account);
			a.put("key", Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8)));
			break;
		}
		case "userChangePwd": {
			Account account = account(p);
			if (!account.pwd.equals(p.get("oldpwd"))) {
				throw new Refusal(REFUSED, "原密码错误");
			}
			account.pwd = required(p, "newpwd");
			break;
		}
		case "userLogout":
			account(p);
			sessions.remove(p.get("key"));
			break;
		case "userUpdateInfo":
			putInfo(account(p), p, "name", "qq", "company", "msn");
			break;
		case "userUpdateHeadMsg":
			putInfo(account(p), p, "pic");
			break;
		case "userBindPushService":
			putInfo(account(p), p, "pushuserid", "pushchannelid");
			break;
		case "userForgetPwd": {
			String address = address(p);
			Account account = accounts.get(address);
			if (account == null) {
				throw new Refusal(REFUSED, "该账号未注册");
			}
			checkCode(address, p, "emailCode", "phoneCode");
			account.pwd = required(p, "newPwd");
			codes.remove(address);
			break;
		}
		case "getNewsList": {
			List<News> news = newestFirst();
			int page = Math.max(1, number(p, "page", 1));
			int from = Math.min(news.size(), (page - 1) * PAGE_SIZE);
			a.put("rows", news.subList(from, Math.min(news.size(), from + PAGE_SIZE)));
			a.put("total", news.size());
			break;
		}
		case "getHome": {
			a.put("newsList", newestFirst().subList(0, Math.min(HOME_SIZE, content.news.size())));
			List<News> mostViewed = newestFirst();
			mostViewed.sort(Comparator.comparing((News n) -> hits.getOrDefault(n.id, 0)).reversed());
			a.put("recList", mostViewed.subList(0, Math.min(HOME_SIZE, mostViewed.size())));
			break;
		}
		case "getHitsCount": {
			int id = number(p, "id", 0);
			if (content.news.stream().noneMatch(n -> n.id == id)) {
				throw new Refusal(REFUSED, "资讯不存在");
			}
			a.put("hits", hits.merge(id, 1, Integer::sum));
			break;
		}
		case "getMsgList":
			a.put("rows", content.scroll);
			a.put("total", content.scroll.size());
			break;
		case "Push.jsp": {
			Set<Integer> sent = pushed.computeIfAbsent(required(p, "deviceId"), d -> new HashSet<>());
			List<News> rows = new ArrayList<>();
			for (News news : newestFirst()) {
				if (sent.add(news.id)) {
					rows.add(news);
				}
			}
			a.put("ret", 0);
			a.put("rows", rows);
			a.put("total", rows.size());
			break;
		}
		case "version_android.jsp":
			a.putAll(content.version);
			break;
		case "getUseMethod":
			a.put("content", content.useMethod);
			break;
		case "getAboutUs":
			a.put("content", content.aboutUs);
			break;
		case "bcCylinder":
		case "bcCuboid":
		case "bcRing":
			account(p);
			magnet(endpoint, p, a);
			break;
		case "zlSquare":
		case "zlRound":
		case "zlRing":
		case "zlTile":
			account(p);
			weight(endpoint, p, a);
			break;
		default:
			return null;
		}
		return a;
	}

	private void sendCode(String address) throws Refusal {
		if (address == null || address.isEmpty()) {
			throw new Refusal(REFUSED, "请填写邮箱或手机号");
		}
		String code = String.format("%06d", random.nextInt(1_000_000));
		codes.put(address, code);
		System.out.println("verification code for " + address + ": " + code);
	}

	/** The code sent to the address must come in emailCode, or in phoneCode for a phone number. */
	private void checkCode(String address, Map<String, String> p, String emailCode, String phoneCode)
			throws Refusal {
		String code = p.get(byPhone(p) ? phoneCode : emailCode);
		if (code == null || !code.equals(codes.get(address))) {
			throw new Refusal(REFUSED, "验证码错误");
		}
	}

	/** Type 2 names an account by phone number, any other type by e-mail address. */
	private static boolean byPhone(Map<String, String> p) {
		return "2".equals(p.get("type"));
	}

	private static String address(Map<String, String> p) throws Refusal {
		return required(p, byPhone(p) ? "phone" : "email");
	}

	private Account account(Map<String, String> p) throws Refusal {
		Account account = sessions.get(p.get("key"));
		if (account == null) {
			throw new Refusal(NOT_LOGGED_IN, "请先登录");
		}
		return account;
	}

	private static void putInfo(Account account, Map<String, String> p, String... names) {
		for (String name : names) {
			account.info.put(name, p.get(name));
		}
	}

	private List<News> newestFirst() {
		List<News> news = new ArrayList<>(content.news);
		news.sort(Comparator.comparingInt((News n) -> n.id).reversed());
		return news;
	}

	/** Fields at X and at the surface (Gs) with MagnetUtil, and the pull force (N) from the surface field. */
	private static void magnet(String shape, Map<String, String> p, Map<String, Object> a) {
		double x = decimal(p, "X");
		double br = decimal(p, "Br");
		double center;
		double surface;
		double area;
		if (shape.equals("bcCylinder")) {
			double d = decimal(p, "D");
			double l = decimal(p, "L");
			center = MagnetUtil.cylinder(x, d, l, br);
			surface = MagnetUtil.cylinder(0, d, l, br);
			area = Math.PI / 4 * d * d;
		} else if (shape.equals("bcCuboid")) {
			double l = decimal(p, "L");
			double w = decimal(p, "W");
			double h = decimal(p, "H");
			center = MagnetUtil.cuboid(x, w, l, h, br);
			surface = MagnetUtil.cuboid(0, w, l, h, br);
			area = l * w;
		} else {
			double outer = decimal(p, "waijing");
			double inner = decimal(p, "neijing");
			double h = decimal(p, "H");
			center = MagnetUtil.cylinder(x, outer, h, br) - MagnetUtil.cylinder(x, inner, h, br);
			surface = MagnetUtil.cylinder(0, outer, h, br) - MagnetUtil.cylinder(0, inner, h, br);
			area = Math.PI / 4 * (outer * outer - inner * inner);
		}
		double tesla = surface / 1e4;
		a.put("zhongxin", format(center));
		a.put("zuigao", format(surface));
		a.put("xifuli", format(tesla * tesla * area * 1e-6 / (2 * MU_0)));
	}

	/** Volume in mm³ × density in g/cm³: single weight (g), total (kg), unit price from the price per kg. */
	private static void weight(String shape, Map<String, String> p, Map<String, Object> a) {
		double volume;
		String density = "mmidu";
		String count = "mshuliang";
		if (shape.equals("zlSquare")) {
			volume = decimal(p, "mChangdu") * decimal(p, "mKuandu") * decimal(p, "mGaodu");
			density = "mMidu";
			count = "mShuliang";
		} else if (shape.equals("zlRound")) {
			double d = decimal(p, "mzhijing");
			volume = Math.PI / 4 * d * d * decimal(p, "mhoudu");
		} else if (shape.equals("zlRing")) {
			double outer = decimal(p, "mwaijing");
			double inner = decimal(p, "mneijing");
			volume = Math.PI / 4 * (outer * outer - inner * inner) * decimal(p, "mhoudu");
		} else {
			double outer = decimal(p, "mwhbanjing");
			double inner = decimal(p, "mnhbanjing");
			volume = decimal(p, "mhudu") / 360 * Math.PI * (outer * outer - inner * inner) * decimal(p, "mwagao");
		}
		double single = volume * decimal(p, density) / 1000;
		a.put("danzhong", format(single));
		a.put("zongzhong", format(single * number(p, count, 0) / 1000));
		a.put("danjia", format(single / 1000 * decimal(p, "mgongjinjia")));
	}

	private static String required(Map<String, String> p, String name) throws Refusal {
		String value = p.get(name);
		if (value == null || value.isEmpty()) {
			throw new Refusal(REFUSED, "缺少参数: " + name);
		}
		return value;
	}

	private static double decimal(Map<String, String> p, String name) {
		return Double.parseDouble(p.getOrDefault(name, ""));
	}

	private static int number(Map<String, String> p, String name, int absent) {
		String value = p.get(name);
		return value == null || value.isEmpty() ? absent : Integer.parseInt(value);
	}

	private static String format(double value) {
		return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).toPlainString();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
