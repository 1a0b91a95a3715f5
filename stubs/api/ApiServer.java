/*
 * Stand-in for the app's backend API (not the real server): a small working replacement written from
 * the app's calls, on the JDK's HttpServer, loopback only, state in memory, seed data from seed.json.
 * Every answer is HTTP 200 with {success,msg,code,content}. To add an endpoint, write one method
 * "static Object name(Req r)" that returns the content (or throws Fail) and list it in ROUTES.
 */
package api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ApiServer {

	interface Endpoint {
		Object call(Req r);
	}

	static final Map<String, Endpoint> ROUTES = new HashMap<String, Endpoint>();

	static {
		ROUTES.put("/member/login", ApiServer::login);
		ROUTES.put("/index/recommend", Catalog::recommend);
		ROUTES.put("/category/findAll", Catalog::categories);
		ROUTES.put("/activity/indexActivitys", Catalog::activities);
		ROUTES.put("/system/findLastAppVersion", Catalog::lastAppVersion);
		ROUTES.put("/sms/sendVerifyCode", Account::sendVerifyCode);
		ROUTES.put("/member/register", Account::register);
		ROUTES.put("/member/resetPassword", Account::resetPassword);
		ROUTES.put("/member/modifyPassword", Account::modifyPassword);
		ROUTES.put("/mycenter/findBasicNum", Account::findBasicNum);
		ROUTES.put("/member/queryMyFavoritesList", Account::queryMyFavoritesList);
		ROUTES.put("/member/delFavorite", Account::delFavorite);
		ROUTES.put("/sku/findSkuByPage", Goods::findSkuByPage);
		ROUTES.put("/sku/findSkuDetail", Goods::findSkuDetail);
		ROUTES.put("/member/addFavorite", Goods::addFavorite);
		ROUTES.put("/shoppingCart/addSku", Goods::addSku);
		ROUTES.put("/activity/indexActivityDetail", Goods::indexActivityDetail);
		ROUTES.put("/member/addPayRecord", Money::addPayRecord);
		ROUTES.put("/member/recharges", Money::recharges);
		ROUTES.put("/member/scores", Money::scores);
		ROUTES.put("/member/queryMyCouponsList", Money::coupons);
		ROUTES.put("/connectUs/findConnectUs", Money::contact);
		ROUTES.put("/citys/all", Money::cities);
		ROUTES.put("/orders/my", Orders::my);
		ROUTES.put("/orders/detail", Orders::detail);
		ROUTES.put("/orders/cancel", Orders::cancel);
		ROUTES.put("/orders/cancelLine", Orders::cancelLine);
		ROUTES.put("/orders/findPassword", Orders::findPassword);
		ROUTES.put("/member/submitAdvice", Orders::submitAdvice);
		ROUTES.put("/member/queryMyAdviceList", Orders::queryMyAdviceList);
		ROUTES.put("/shoppingCart/findShoppingCart", Cart::findShoppingCart);
		ROUTES.put("/shoppingCart/reduceSku", Cart::reduceSku);
		ROUTES.put("/shoppingCart/deleteSku", Cart::deleteSku);
		ROUTES.put("/system/findRegionByParentId", Cart::findRegionByParentId);
		ROUTES.put("/system/findStationListByVillageId", Cart::findStationListByVillageId);
		ROUTES.put("/member/findCouponsByShoppingCart", Cart::findCouponsByShoppingCart);
		ROUTES.put("/member/findCouponsByPresellSku", Cart::findCouponsByPresellSku);
		ROUTES.put("/orders/add", Cart::addOrder);
		ROUTES.put("/orders/buyPresell", Cart::buyPresell);
	}

	private static HttpServer server;
	private static String base;
	/** The state: the seed's tables, changed in place by the endpoints (and by tests through state()). */
	static JSONObject db;

	/** Starts the one server of this JVM (again: no-op) and returns its base address, also set as api.base. */
	public static synchronized String start() {
		if (server != null) {
			return base;
		}
		try {
			db = JSON.parseObject(new String(file("seed.json"), StandardCharsets.UTF_8));
			base = System.getProperty("api.base");
			int port = base == null ? 0 : URI.create(base).getPort();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", ApiServer::handle);
			server.start();
			if (base == null) {
				base = "http://127.0.0.1:" + server.getAddress().getPort();
				System.setProperty("api.base", base);
			}
			return base;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** For tests: runs f on the state under the server's lock and returns its result. */
	public static <T> T state(Function<JSONObject, T> f) {
		start();
		synchronized (ApiServer.class) {
			return f.apply(db);
		}
	}

	public static String base() {
		return base;
	}

	/** A file kept beside this class (seed data, the product picture), from the class path or stubs/api. */
	static byte[] file(String name) throws IOException {
		InputStream in = ApiServer.class.getResourceAsStream("/api/" + name);
		if (in == null) {
			return Files.readAllBytes(Paths.get("stubs/api", name));
		}
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** One request: the query params (decoded), the JSON body (empty when none), and the success msg. */
	static class Req {
		final Map<String, String> query = new HashMap<String, String>();
		JSONObject body = new JSONObject();
		String msg = "操作成功";

		/** A param from the query, else from the JSON body; null when absent. */
		String get(String key) {
			String v = query.get(key);
			return v != null ? v : body.getString(key);
		}
	}

	/** A business error: answered as success false with this code and msg. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		// The app's URLs have a double slash ("base//member/login"), which URI reads as an authority,
		// so the path is taken from the request's own text.
		String uri = ex.getRequestURI().toString();
		int q = uri.indexOf('?');
		String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/");
		String rawQuery = q < 0 ? "" : uri.substring(q + 1);
		if (path.startsWith("/download/")) {
			send(ex, Catalog.download(path), "application/vnd.android.package-archive");
			return;
		}
		if (path.startsWith("/g1/product/")) {
			Catalog.picture(ex, path);
			return;
		}
		if (path.equals("/pay/bindpay.jsp")) {
			send(ex, Money.payPage(rawQuery), "text/html; charset=utf-8");
			return;
		}
		if (path.startsWith("/imageServer/")) {
			Orders.imageServer(ex, path);
			return;
		}
		JSONObject res = new JSONObject(true);
		try {
			Req r = new Req();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			List<String> signed = new ArrayList<String>();
			String verify = null;
			for (String pair : rawQuery.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String k = text(eq < 0 ? pair : pair.substring(0, eq));
				String v = eq < 0 ? "" : text(pair.substring(eq + 1));
				if (k.equals("verify")) {
					verify = v;
				} else {
					r.query.put(k, v);
					signed.add(k + ":" + v);
				}
			}
			if (!body.isEmpty()) {
				signed.add("body:" + body);
				r.body = JSON.parseObject(body);
			}
			Endpoint ep = ROUTES.get(path);
			if (ep == null) {
				throw new Fail(10404, "接口不存在");
			}
			if (verify == null || !verify.equals(md5(signed))) {
				throw new Fail(10001, "签名错误");
			}
			Object content = ep.call(r);
			res.put("success", true);
			res.put("msg", r.msg);
			res.put("code", 0);
			res.put("content", content);
		} catch (Exception e) {
			int code = e instanceof Fail ? ((Fail) e).code : 500;
			if (code == 500) {
				e.printStackTrace();
			}
			res.put("success", false);
			res.put("msg", code == 500 ? "服务器繁忙，请稍后再试" : e.getMessage());
			res.put("code", code);
			res.put("content", null);
		}
		System.err.println("api: " + ex.getRequestMethod() + " " + path + " " + text(rawQuery) + " -> "
				+ res.get("code") + " " + res.get("msg"));
		send(ex, JSON.toJSONString(res, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8),
				"application/json; charset=utf-8");
	}

	static void send(HttpExchange ex, byte[] out, String type) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	/**
	 * A raw query part as text. The app does not URL-encode values, and the JDK server gives each byte of
	 * the request line as one char, so the chars are taken back as bytes, valid %XX escapes are decoded,
	 * '+' is kept, and the bytes are read as UTF-8.
	 */
	static String text(String raw) {
		byte[] b = raw.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			int hi = i + 2 < b.length && b[i] == '%' ? Character.digit(b[i + 1], 16) : -1;
			int lo = hi < 0 ? -1 : Character.digit(b[i + 2], 16);
			if (lo < 0) {
				out.write(b[i]);
			} else {
				out.write(hi * 16 + lo);
				i += 2;
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The app's signature (RequestUtils.buildSignedUrl): sorted "k:v" (and "body:...") joined, lower-case hex MD5. */
	static String md5(List<String> parts) throws Exception {
		Collections.sort(parts);
		byte[] d = MessageDigest.getInstance("MD5").digest(String.join("", parts).getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte x : d) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	/** A table of the state (created empty when the seed has none). */
	static JSONArray rows(String table) {
		JSONArray a = db.getJSONArray(table);
		if (a == null) {
			db.put(table, a = new JSONArray());
		}
		return a;
	}

	/** The first row of a table whose key has this value (compared as text), or null. */
	static JSONObject find(String table, String key, String value) {
		for (Object o : rows(table)) {
			if (String.valueOf(((JSONObject) o).get(key)).equals(value)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The member with this id; else the request fails. */
	static JSONObject member(String id) {
		JSONObject m = find("members", "id", id);
		if (m == null) {
			throw new Fail(20003, "会员不存在");
		}
		return m;
	}

	/** The good with this code; else the request fails. */
	static JSONObject good(String code) {
		JSONObject g = find("goods", "code", code);
		if (g == null) {
			throw new Fail(30001, "商品不存在");
		}
		return g;
	}

	/** The member's row of a table for this good, or null. */
	static JSONObject row(String table, Object memberId, String code) {
		for (Object o : rows(table)) {
			JSONObject row = (JSONObject) o;
			if (String.valueOf(row.get("memberId")).equals(String.valueOf(memberId)) && code.equals(row.getString("code"))) {
				return row;
			}
		}
		return null;
	}

	static int count(String table, String key, Object value) {
		int n = 0;
		for (Object o : rows(table)) {
			n += String.valueOf(((JSONObject) o).get(key)).equals(String.valueOf(value)) ? 1 : 0;
		}
		return n;
	}

	// ---- endpoints ----

	/** JB mobile, password: the member with its cart count and default address (SplashLoginCallback, SigninCallback). */
	static Object login(Req r) {
		JSONObject m = find("members", "mobile", r.get("mobile"));
		if (m == null) {
			throw new Fail(20001, "该手机号尚未注册");
		}
		if (!m.getString("password").equals(r.get("password"))) {
			throw new Fail(20002, "密码错误，请重新输入");
		}
		JSONObject c = new JSONObject(true);
		for (String k : new String[] { "id", "loginName", "mobile", "headPic", "balance", "freeze", "score" }) {
			c.put(k, m.get(k));
		}
		c.put("shoppingCartSkuNum", count("carts", "memberId", m.get("id")));
		if (m.containsKey("memberAddress")) {
			c.put("memberAddress", m.get("memberAddress"));
		}
		r.msg = "登录成功";
		return c;
	}
}
