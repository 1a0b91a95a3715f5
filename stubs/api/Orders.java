/*
 * Stand-in for the app's backend API (not the real server): the member's orders (list by date,
 * detail, cancel an order or one line, locker password), complaints (submit, list) and the image
 * server the complaint photo is uploaded to, computed from the tables "orders", "members", "goods",
 * "coupons", "stations", "advices" and "uploads".
 *
 * orders: the rows /orders/add makes (shape in Cart.java); an order in the locker (statu "2") also
 * holds its pickup "password". Status: -1 cancelled, 0 submitted, 1 weighed, 2 in the locker,
 * 3 and 4 done. Only a submitted order's amount is frozen (members.freeze); weighed orders are settled.
 * advices: {id, memberId, code ("" without an order), content, picUrl, createTime, updateTime,
 * checkStatu, reply}; a reply is set in the state (seed or test).
 * uploads: {url, name, size, module, folder, platform}; the files' bytes are kept in FILES and
 * served back at their URL.
 */
package api;

import api.ApiServer.Fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Orders {

	/** "Within the last month" (dateType 0): created less than this long ago. */
	static final long MONTH = 30L * 24 * 3600000;
	/** The uploaded files' bytes by URL path. */
	public static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static JSONObject order(String code) {
		JSONObject o = ApiServer.find("orders", "code", code);
		if (o == null) {
			throw new Fail(40010, "订单不存在");
		}
		return o;
	}

	static void log(JSONObject o, String memo) {
		o.getJSONArray("sologs").add(new JSONObject(true).fluentPut("memo", memo).fluentPut("actionTime", System.currentTimeMillis()));
	}

	/** Moves money between the member's balance and freeze: a positive amount goes back to the balance. */
	static void unfreeze(JSONObject o, double amount) {
		JSONObject m = ApiServer.find("members", "id", o.getString("memberId"));
		m.put("balance", round(m.getDoubleValue("balance") + amount));
		m.put("freeze", round(m.getDoubleValue("freeze") - amount));
	}

	static void restock(JSONObject line) {
		JSONObject g = ApiServer.find("goods", "code", line.getString("code"));
		if (g != null) {
			g.put("stock", g.getIntValue("stock") + line.getIntValue("quantity"));
		}
	}

	/** The page pageNo (pageSize rows) of these rows as {items, lastPage}. */
	static JSONObject page(JSONArray all, ApiServer.Req r) {
		int pageNo = Integer.parseInt(r.get("pageNo"));
		int pageSize = Integer.parseInt(r.get("pageSize"));
		int from = Math.min((pageNo - 1) * pageSize, all.size());
		JSONObject c = new JSONObject(true);
		c.put("items", all.subList(from, Math.min(from + pageSize, all.size())));
		c.put("lastPage", pageNo * pageSize >= all.size());
		return c;
	}

	/** The member's rows of a table, newest first. */
	static JSONArray newest(String table, String memberId) {
		JSONArray all = new JSONArray();
		for (Object o : ApiServer.rows(table)) {
			if (((JSONObject) o).getString("memberId").equals(memberId)) {
				all.add(o);
			}
		}
		all.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"), ((JSONObject) a).getLongValue("createTime")));
		return all;
	}

	/**
	 * QP dateType ("0" the last month, "1" earlier), memberId, pageNo, pageSize: the orders with the
	 * first good's code for the picture, a prompt for an order in the locker and skuStatus "0" (grey
	 * picture) for a cancelled one.
	 */
	static Object my(ApiServer.Req r) {
		long since = System.currentTimeMillis() - MONTH;
		JSONArray all = new JSONArray();
		for (Object x : newest("orders", r.get("memberId"))) {
			JSONObject o = (JSONObject) x;
			if ((o.getLongValue("createTime") >= since) == "0".equals(r.get("dateType"))) {
				JSONObject item = Catalog.pick(o, "code", "statu", "deliveryTime", "deliveryTimeType", "discount", "revenue", "settle", "salesType");
				item.put("skuCode", o.getJSONArray("soLines").getJSONObject(0).get("code"));
				JSONObject station = ApiServer.find("stations", "id", o.getJSONObject("soMember").getString("stationId"));
				item.put("tips", "2".equals(o.getString("statu")) && station != null ? "已入柜：" + station.getString("name") + "，请凭密码取货" : "");
				item.put("skuStatus", "-1".equals(o.getString("statu")) ? "0" : "1");
				all.add(item);
			}
		}
		return page(all, r);
	}

	/** QP code: the order's log, its main fields and its lines. */
	static Object detail(ApiServer.Req r) {
		JSONObject o = order(r.get("code"));
		JSONObject c = new JSONObject(true);
		c.put("sologs", o.get("sologs"));
		c.put("mainDetail", Catalog.pick(o, "receiverMobile", "code", "statu", "orderScore", "province", "city", "district", "address",
				"settle", "couponsDiscount", "scoreDiscount", "actualFreight", "discount", "payCount"));
		c.put("soLines", o.get("soLines"));
		return c;
	}

	/** QP code: a submitted order is cancelled; its frozen amount, points, coupons and stock go back. */
	static Object cancel(ApiServer.Req r) {
		JSONObject o = order(r.get("code"));
		if (!"0".equals(o.getString("statu"))) {
			throw new Fail(40011, "订单已处理，不能取消");
		}
		unfreeze(o, o.getDoubleValue("revenue"));
		JSONObject m = ApiServer.find("members", "id", o.getString("memberId"));
		m.put("score", m.getIntValue("score") + o.getIntValue("score"));
		for (Object id : o.getJSONArray("couponsIds")) {
			ApiServer.find("coupons", "id", String.valueOf(id)).put("status", 0);
		}
		for (Object l : o.getJSONArray("soLines")) {
			if (!((JSONObject) l).getBooleanValue("isCancel")) {
				restock((JSONObject) l);
			}
		}
		o.put("statu", "-1");
		log(o, "订单已取消");
		r.msg = "订单取消成功";
		return null;
	}

	/**
	 * QP soLineId: one line of a submitted order is cancelled and its amount (up to what is still
	 * frozen) goes back to the balance. The last line is not: the whole order is cancelled instead.
	 */
	static Object cancelLine(ApiServer.Req r) {
		for (Object x : ApiServer.rows("orders")) {
			JSONObject o = (JSONObject) x;
			JSONObject line = null;
			int live = 0;
			for (Object l : o.getJSONArray("soLines")) {
				live += ((JSONObject) l).getBooleanValue("isCancel") ? 0 : 1;
				line = ((JSONObject) l).getString("id").equals(r.get("soLineId")) ? (JSONObject) l : line;
			}
			if (line == null) {
				continue;
			}
			if (line.getBooleanValue("isCancel")) {
				throw new Fail(40012, "该商品已取消");
			}
			if (!"0".equals(o.getString("statu"))) {
				throw new Fail(40011, "订单已处理，不能取消");
			}
			if (live == 1) {
				throw new Fail(40013, "这是订单的最后一件商品，请取消整个订单");
			}
			double back = Math.min(line.getDoubleValue("revenue"), o.getDoubleValue("revenue"));
			line.put("isCancel", true);
			o.put("amount", round(o.getDoubleValue("amount") - line.getDoubleValue("revenue")));
			o.put("revenue", round(o.getDoubleValue("revenue") - back));
			unfreeze(o, back);
			restock(line);
			log(o, "已取消商品：" + line.getString("name"));
			r.msg = "商品已取消";
			return null;
		}
		throw new Fail(40010, "订单商品不存在");
	}

	/** QP code: the pickup password of an order in the locker. */
	static Object findPassword(ApiServer.Req r) {
		JSONObject o = order(r.get("code"));
		if (!"2".equals(o.getString("statu"))) {
			throw new Fail(40014, "订单尚未入柜");
		}
		return o.getString("password");
	}

	/** JB memberId, content, code (absent without an order), picUrl ("" or an uploaded file's URL). */
	static Object submitAdvice(ApiServer.Req r) {
		String memberId = r.get("memberId"), code = r.get("code"), picUrl = r.get("picUrl");
		ApiServer.member(memberId);
		if (r.get("content") == null || r.get("content").trim().isEmpty()) {
			throw new Fail(40021, "投诉内容不能为空");
		}
		if (code != null && !code.isEmpty() && !order(code).getString("memberId").equals(memberId)) {
			throw new Fail(40010, "订单不存在");
		}
		if (picUrl != null && !picUrl.isEmpty() && ApiServer.find("uploads", "url", picUrl) == null) {
			throw new Fail(40022, "图片不存在，请重新上传");
		}
		int id = 0;
		for (Object o : ApiServer.rows("advices")) {
			id = Math.max(id, ((JSONObject) o).getIntValue("id"));
		}
		long now = System.currentTimeMillis();
		JSONObject a = new JSONObject(true);
		a.put("id", id + 1);
		a.put("memberId", Integer.parseInt(memberId));
		a.put("code", code == null ? "" : code);
		a.put("content", r.get("content"));
		a.put("picUrl", picUrl == null ? "" : picUrl);
		a.put("createTime", now);
		a.put("updateTime", now);
		a.put("checkStatu", false);
		a.put("reply", "");
		ApiServer.rows("advices").add(a);
		r.msg = "提交成功";
		return null;
	}

	/** QP memberId, pageNo, pageSize: the member's complaints, newest first, with their replies. */
	static Object queryMyAdviceList(ApiServer.Req r) {
		JSONArray all = new JSONArray();
		for (Object a : newest("advices", r.get("memberId"))) {
			all.add(Catalog.pick((JSONObject) a, "code", "createTime", "updateTime", "checkStatu", "content", "reply"));
		}
		return page(all, r);
	}

	// ---- image server ----

	/**
	 * The image server (ApiConfig.uploadHost): POST .../saveMultiFile takes a multipart body (unsigned)
	 * with the file in part "files", keeps it and answers {success, url} (no envelope); a GET of a
	 * kept file's URL answers its bytes.
	 */
	static void imageServer(HttpExchange ex, String path) {
		JSONObject res = new JSONObject(true);
		try {
			if (!path.endsWith("/saveMultiFile")) {
				byte[] file = FILES.get(path);
				if (file != null) {
					ApiServer.send(ex, file, "image/jpeg");
					return;
				}
				throw new Fail(404, "文件不存在");
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			int b = type == null ? -1 : type.indexOf("boundary=");
			if (b < 0) {
				throw new Fail(400, "请求不是 multipart");
			}
			Map<String, String> fields = new HashMap<String, String>();
			String name = null;
			byte[] file = null;
			byte[] body = ex.getRequestBody().readAllBytes();
			byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
			// Parts lie between delimiters; each is "headers CRLF CRLF content CRLF".
			for (int at = indexOf(body, delimiter, 0), next; at >= 0; at = next) {
				int start = at + delimiter.length + 2;
				next = indexOf(body, delimiter, start);
				int headEnd = next < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headEnd < 0 || headEnd > next) {
					break;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
				String part = param(head, "name");
				if ("files".equals(part) && param(head, "filename") != null) {
					name = param(head, "filename");
					file = content;
				} else if (part != null) {
					fields.put(part, new String(content, StandardCharsets.UTF_8));
				}
			}
			if (file == null || file.length == 0) {
				throw new Fail(400, "没有上传文件");
			}
			String url = "/imageServer/files/" + (ApiServer.rows("uploads").size() + 1) + "_" + name;
			FILES.put(url, file);
			JSONObject u = new JSONObject(true);
			u.put("url", ApiServer.base() + url);
			u.put("name", name);
			u.put("size", file.length);
			for (String k : new String[] { "module", "folder", "platform" }) {
				u.put(k, fields.get(k));
			}
			ApiServer.rows("uploads").add(u);
			res.put("success", true);
			res.put("url", u.get("url"));
		} catch (Exception e) {
			res.put("success", false);
			res.put("msg", e instanceof Fail ? e.getMessage() : "上传失败");
		}
		System.err.println("api: " + ex.getRequestMethod() + " " + path + " -> " + res);
		ApiServer.send(ex, res.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	/** A parameter of a part's Content-Disposition header (name="files"), or null. */
	static String param(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
	}

	static int indexOf(byte[] in, byte[] what, int from) {
		for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
			int j = 0;
			while (j < what.length && in[i + j] == what[j]) {
				j++;
			}
			if (j == what.length) {
				return i;
			}
		}
		return -1;
	}
}
