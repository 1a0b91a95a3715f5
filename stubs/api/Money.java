/*
 * Stand-in for the app's backend API (not the real server): the member's money and records —
 * recharge trades ("payRecords"), the account and payment records, points ("scores"), coupons
 * ("coupons"), contact details and the city list — computed from the state. The PingAn pay page is
 * a plain stand-in page that answers unpaid (billing is not rebuilt).
 */
package api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Money {

	/** The rows of a table that belong to the member. */
	static List<JSONObject> mine(String table, String memberId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : ApiServer.rows(table)) {
			if (((JSONObject) o).getString("memberId").equals(memberId)) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	/** One page (pageNo from 1, pageSize) of the rows, newest first (by createTime): {lastPage, items}. */
	static Object page(List<JSONObject> rows, ApiServer.Req r) {
		rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
		int size = r.get("pageSize") == null ? 10 : Integer.parseInt(r.get("pageSize"));
		int from = Math.min(rows.size(), (Integer.parseInt(r.get("pageNo")) - 1) * size);
		int to = Math.min(rows.size(), from + size);
		JSONObject c = new JSONObject(true);
		c.put("lastPage", to >= rows.size());
		c.put("items", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
		return c;
	}

	/** JB {tradeMember, tradeAmount}: records an unpaid recharge trade; content {tradeNo, cityId}. */
	static Object addPayRecord(ApiServer.Req r) {
		JSONObject m = ApiServer.member(r.get("tradeMember"));
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.get("tradeAmount")).setScale(2, RoundingMode.HALF_UP);
		} catch (Exception e) {
			amount = BigDecimal.ZERO;
		}
		if (amount.signum() <= 0) {
			throw new ApiServer.Fail(30001, "请输入正确的充值金额");
		}
		long now = System.currentTimeMillis();
		JSONObject t = new JSONObject(true);
		t.put("tradeNo", "CZ" + now + ApiServer.rows("payRecords").size());
		t.put("memberId", m.get("id"));
		t.put("amount", amount.toPlainString());
		t.put("createTime", now);
		t.put("remark", "账户充值");
		t.put("status", 0);
		ApiServer.rows("payRecords").add(t);
		JSONObject c = new JSONObject(true);
		c.put("tradeNo", t.get("tradeNo"));
		JSONObject address = m.getJSONObject("memberAddress");
		JSONObject city = address == null ? null : ApiServer.find("cities", "name", address.getString("city"));
		if (city != null) {
			c.put("cityId", city.get("id"));
		}
		return c;
	}

	/**
	 * The payment provider's notice that the member's newest trade is paid (the app sends none; a
	 * test calls this after the provider stand-in answered paid): marks it paid, credits the balance.
	 */
	public static synchronized void notifyPaid(String memberId) {
		List<JSONObject> trades = mine("payRecords", memberId);
		JSONObject t = trades.get(trades.size() - 1);
		if (t.getIntValue("status") == 0) {
			t.put("status", 1);
			JSONObject m = ApiServer.member(memberId);
			m.put("balance", m.getBigDecimal("balance").add(t.getBigDecimal("amount")));
		}
	}

	/**
	 * QP memberId, type, pageNo, pageSize: the account movements — paid recharges (type "0") and the
	 * seeded order payments ("accountRecords", type "1", with the order's code) — of one type, or all
	 * when type is empty.
	 */
	static Object recharges(ApiServer.Req r) {
		String memberId = r.get("memberId"), type = r.get("type");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject t : mine("payRecords", memberId)) {
			if (t.getIntValue("status") == 1) {
				items.add(Catalog.pick(t, "amount", "createTime", "remark").fluentPut("type", "0").fluentPut("code", ""));
			}
		}
		for (JSONObject a : mine("accountRecords", memberId)) {
			items.add(Catalog.pick(a, "amount", "createTime", "remark", "type", "code"));
		}
		if (type != null && !type.isEmpty()) {
			items.removeIf(i -> !type.equals(i.getString("type")));
		}
		return page(items, r);
	}

	/** QP memberId, type? ("1" income, "0" outlay), pageNo, pageSize: the member's points record. */
	static Object scores(ApiServer.Req r) {
		String type = r.get("type");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject s : mine("scores", r.get("memberId"))) {
			int score = s.getIntValue("score");
			if (type == null || type.equals(score < 0 ? "0" : "1")) {
				JSONObject i = Catalog.pick(s, "score", "createTime", "remark", "code");
				i.putIfAbsent("code", "");
				items.add(i);
			}
		}
		return page(items, r);
	}

	/**
	 * QP memberId, pageNo, pageSize, statu (0 unused, 1 used, 2 expired): the member's coupons. An
	 * unused coupon past its end time counts as expired.
	 */
	static Object coupons(ApiServer.Req r) {
		long now = System.currentTimeMillis();
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject c : mine("coupons", r.get("memberId"))) {
			int status = c.getIntValue("status");
			if (status == 0 && c.getLongValue("endTime") < now) {
				status = 2;
			}
			if (String.valueOf(status).equals(r.get("statu"))) {
				items.add(Catalog.pick(c, "code", "startTime", "endTime", "needMoney", "price", "applyTo"));
			}
		}
		return page(items, r);
	}

	/** QP: the service's phone, fax, e-mail, hours and address. */
	static Object contact(ApiServer.Req r) {
		return ApiServer.db.getJSONObject("contact");
	}

	/** QG on the second host (swaggerHost): the cities [{id, name, linkto}]. */
	static Object cities(ApiServer.Req r) {
		return ApiServer.rows("cities");
	}

	/** The PingAn card pay page (payHost/pay/bindpay.jsp?customerId&amount): a plain page, unpaid. */
	static byte[] payPage(String query) {
		String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>平安银行卡支付（替身页）</h3><p>"
				+ ApiServer.text(query).replace("<", "&lt;") + "</p><p>未支付</p></body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}
}
