/*
 * Stand-in for the app's backend API (not the real server): the cart, the delivery address lists,
 * the coupons an order can use and the order submit, computed from the tables "carts", "goods",
 * "members", "regions", "stations", "coupons" and "orders".
 *
 * carts: {memberId, code, quantity}, one row per member and goods.
 * coupons: {id, memberId, code, needMoney, price, applyTo ("0" all, else top-level category ids
 * joined by ","), startTime, endTime (ms), status (0 unused, 1 used)}.
 * orders: one row per order, holding what the order list and detail read:
 * {code, memberId, statu ("0" on submit), createTime, deliveryTime (ms, the day's midnight),
 * deliveryTimeType (0 am, 1 pm), salesType ("1" presale), amount (goods total), actualFreight
 * (settled with the order, not frozen), discount, couponsIds, couponsDiscount, score (points used),
 * scoreDiscount, revenue (the amount frozen from the balance), settle (null until weighed), payCount,
 * orderScore, receiverMobile, province, city, district, address (village + home address), soMember
 * (as sent), soLines [{id, code, name, unit, quantity, price, revenue, discount, settle, isCancel,
 * predictWeight (g, "" when not sold by weight), realWeight, createTime}], sologs [{memo, actionTime}]}.
 */
package api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

class Cart {

	/** Freight of a cart below FREE_FREIGHT; charged when the order is settled. */
	static final double FREIGHT = 6, FREE_FREIGHT = 59;
	/** A presale good is delivered this many days after it is bought. */
	static final int PRESELL_DAYS = 7;

	static double round(double v) {
		return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** The top-level category of a good. */
	static String topCategory(JSONObject g) {
		for (Object o : ApiServer.rows("categories")) {
			for (Object s : ((JSONObject) o).getJSONArray("categorys")) {
				if (((JSONObject) s).getString("id").equals(g.getString("categoryId"))) {
					return ((JSONObject) o).getString("id");
				}
			}
		}
		return g.getString("categoryId");
	}

	/** A presale good's delivery day (midnight) when bought now. */
	static long presellDay() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, PRESELL_DAYS);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	// ---- cart ----

	/** QP memberId: the member's lines, the freight and the discount (no promotions in the state: 0). */
	static Object findShoppingCart(ApiServer.Req r) {
		String memberId = ApiServer.member(r.get("memberId")).getString("id");
		JSONArray skus = new JSONArray();
		double total = 0;
		for (Object o : ApiServer.rows("carts")) {
			JSONObject c = (JSONObject) o;
			if (!c.getString("memberId").equals(memberId)) {
				continue;
			}
			JSONObject g = ApiServer.good(c.getString("code"));
			int quantity = c.getIntValue("quantity");
			JSONObject s = Catalog.pick(g, "code", "id", "name", "unit", "unitPrice");
			s.put("currentPrice", g.get("unitPrice"));
			s.put("quantity", quantity);
			s.put("unitPriceDesc", "500g".equals(g.getString("unit")) ? "按实际重量结算" : "");
			s.put("status", g.getIntValue("stock") >= quantity ? "1" : "0");
			s.put("skuType", g.get("salesType"));
			skus.add(s);
			total += "1".equals(s.get("status")) ? g.getDoubleValue("unitPrice") * quantity : 0;
		}
		JSONObject content = new JSONObject(true);
		content.put("currentFreight", total > 0 && total < FREE_FREIGHT ? FREIGHT : 0);
		content.put("discountAmount", 0);
		content.put("skuList", skus);
		return content;
	}

	/** QP memberId, extCode, quantity: takes from the member's line, which keeps at least one. */
	static Object reduceSku(ApiServer.Req r) {
		JSONObject c = ApiServer.row("carts", ApiServer.member(r.get("memberId")).getString("id"), r.get("extCode"));
		if (c == null) {
			throw new ApiServer.Fail(30003, "购物车中没有该商品");
		}
		int now = c.getIntValue("quantity") - Integer.parseInt(r.get("quantity"));
		if (now < 1) {
			throw new ApiServer.Fail(30004, "商品数量不能少于1件");
		}
		c.put("quantity", now);
		return null;
	}

	/** QP memberId, extCode: removes the member's line. */
	static Object deleteSku(ApiServer.Req r) {
		JSONObject c = ApiServer.row("carts", ApiServer.member(r.get("memberId")).getString("id"), r.get("extCode"));
		if (c == null) {
			throw new ApiServer.Fail(30003, "购物车中没有该商品");
		}
		ApiServer.rows("carts").remove(c);
		r.msg = "删除成功";
		return null;
	}

	// ---- delivery address ----

	/** QP parentId (absent: the provinces): the regions under it. */
	static Object findRegionByParentId(ApiServer.Req r) {
		String parentId = r.get("parentId") == null ? "0" : r.get("parentId");
		JSONArray a = new JSONArray();
		for (Object o : ApiServer.rows("regions")) {
			if (((JSONObject) o).getString("parentId").equals(parentId)) {
				a.add(Catalog.pick((JSONObject) o, "id", "name"));
			}
		}
		return a;
	}

	/** QG villageId: the pickup stations of a village. */
	static Object findStationListByVillageId(ApiServer.Req r) {
		JSONArray a = new JSONArray();
		for (Object o : ApiServer.rows("stations")) {
			if (((JSONObject) o).getString("villageId").equals(r.get("villageId"))) {
				a.add(Catalog.pick((JSONObject) o, "id", "name"));
			}
		}
		return a;
	}

	// ---- coupons ----

	/** Whether a coupon of the member is unused, in date and applies to one of these goods. */
	static boolean usable(JSONObject coupon, String memberId, JSONArray codes) {
		long now = System.currentTimeMillis();
		if (!coupon.getString("memberId").equals(memberId) || coupon.getIntValue("status") != 0
				|| coupon.getLongValue("startTime") > now || coupon.getLongValue("endTime") < now) {
			return false;
		}
		String applyTo = "," + coupon.getString("applyTo") + ",";
		for (Object code : codes) {
			if (applyTo.equals(",0,") || applyTo.contains("," + topCategory(ApiServer.good((String) code)) + ",")) {
				return true;
			}
		}
		return false;
	}

	static JSONArray coupons(String memberId, JSONArray codes) {
		JSONArray a = new JSONArray();
		for (Object o : ApiServer.rows("coupons")) {
			if (usable((JSONObject) o, memberId, codes)) {
				a.add(Catalog.pick((JSONObject) o, "id", "code", "price", "needMoney", "applyTo", "startTime", "endTime"));
			}
		}
		return a;
	}

	/** JB {menberId (sic), codes}: the member's coupons usable for these goods. */
	static Object findCouponsByShoppingCart(ApiServer.Req r) {
		return coupons(ApiServer.member(r.get("menberId")).getString("id"), r.body.getJSONArray("codes"));
	}

	/** QP memberId, code, num: the member's coupons usable for a presale good. */
	static Object findCouponsByPresellSku(ApiServer.Req r) {
		return coupons(ApiServer.member(r.get("memberId")).getString("id"), new JSONArray().fluentAdd(ApiServer.good(r.get("code")).getString("code")));
	}

	// ---- orders ----

	/** JB: an order of cart lines, delivered on the chosen day and half-day. */
	static Object addOrder(ApiServer.Req r) {
		return order(r, false);
	}

	/** JB (no deliveryTime): an order of a presale good, delivered PRESELL_DAYS later. */
	static Object buyPresell(ApiServer.Req r) {
		return order(r, true);
	}

	/**
	 * Checks the goods, coupon, points and balance; freezes the payable amount, spends the points and
	 * the coupon, takes the stock, removes the lines from the cart, keeps the address as the member's
	 * and stores the order.
	 */
	static Object order(ApiServer.Req r, boolean presell) {
		JSONObject b = r.body, to = b.getJSONObject("soMember");
		JSONObject m = ApiServer.member(to.getString("memberId"));
		String memberId = m.getString("id");
		JSONArray codes = b.getJSONArray("extCodes"), quantities = b.getJSONArray("quantitys");
		if (codes == null || codes.isEmpty() || codes.size() != quantities.size()) {
			throw new ApiServer.Fail(40001, "请选择商品");
		}
		long now = System.currentTimeMillis();
		int lineId = 0;
		for (Object o : ApiServer.rows("orders")) {
			for (Object l : ((JSONObject) o).getJSONArray("soLines")) {
				lineId = Math.max(lineId, ((JSONObject) l).getIntValue("id"));
			}
		}
		JSONArray lines = new JSONArray();
		double amount = 0;
		for (int i = 0; i < codes.size(); i++) {
			JSONObject g = ApiServer.good(codes.getString(i));
			int quantity = quantities.getIntValue(i);
			if (quantity < 1 || quantity > g.getIntValue("stock")) {
				throw new ApiServer.Fail(30002, g.getString("name") + "库存不足");
			}
			if (presell != "1".equals(g.getString("salesType"))) {
				throw new ApiServer.Fail(40002, presell ? "该商品不是预售商品" : "预售商品请直接购买");
			}
			JSONObject l = Catalog.pick(g, "code", "name", "unit");
			l.put("id", ++lineId);
			l.put("quantity", quantity);
			l.put("price", g.get("unitPrice"));
			l.put("revenue", round(g.getDoubleValue("unitPrice") * quantity));
			l.put("discount", 0);
			l.put("settle", null);
			l.put("isCancel", false);
			l.put("predictWeight", "500g".equals(g.getString("unit")) ? "" + 500 * quantity : "");
			l.put("realWeight", "");
			l.put("createTime", now);
			lines.add(l);
			amount += l.getDoubleValue("revenue");
		}
		amount = round(amount);
		double couponsDiscount = 0;
		JSONArray couponIds = b.getJSONArray("couponsIds") == null ? new JSONArray() : b.getJSONArray("couponsIds");
		for (Object id : couponIds) {
			JSONObject c = ApiServer.find("coupons", "id", String.valueOf(id));
			if (c == null || !usable(c, memberId, codes) || c.getDoubleValue("needMoney") > amount) {
				throw new ApiServer.Fail(40003, "优惠券不可用");
			}
			couponsDiscount += c.getDoubleValue("price");
		}
		int score = Integer.parseInt(b.getString("score"));
		double scoreDiscount = score / 100.0;
		if (score < 0 || score > m.getIntValue("score") || scoreDiscount > amount - couponsDiscount) {
			throw new ApiServer.Fail(40004, "积分不足或超过可用数量");
		}
		double payable = round(amount - couponsDiscount - scoreDiscount);
		if (m.getDoubleValue("balance") < payable) {
			throw new ApiServer.Fail(50002, "您的余额不足，请充值后再购买!");
		}
		long deliveryTime = presellDay();
		if (!presell) {
			try {
				deliveryTime = new SimpleDateFormat("yyyy-M-d").parse(b.getString("deliveryTime")).getTime();
			} catch (Exception e) {
				throw new ApiServer.Fail(40005, "配送时间不能为空!");
			}
		}

		m.put("balance", round(m.getDoubleValue("balance") - payable));
		m.put("freeze", round(m.getDoubleValue("freeze") + payable));
		m.put("score", m.getIntValue("score") - score);
		for (Object id : couponIds) {
			ApiServer.find("coupons", "id", String.valueOf(id)).put("status", 1);
		}
		double freightBase = 0;
		for (Object o : lines) {
			JSONObject l = (JSONObject) o;
			JSONObject g = ApiServer.good(l.getString("code"));
			g.put("stock", g.getIntValue("stock") - l.getIntValue("quantity"));
			freightBase += l.getDoubleValue("revenue");
			for (Iterator<Object> it = ApiServer.rows("carts").iterator(); it.hasNext(); ) {
				JSONObject c = (JSONObject) it.next();
				if (!presell && c.getString("memberId").equals(memberId) && c.getString("code").equals(l.getString("code"))) {
					it.remove();
				}
			}
		}
		JSONObject village = ApiServer.find("regions", "id", to.getString("addressId"));
		JSONObject address = new JSONObject(true);
		for (String k : new String[] { "province", "city", "district", "receiver", "homeAddress", "stationId" }) {
			address.put(k, to.getString(k));
		}
		address.put("districtId", village == null ? "" : village.getString("parentId"));
		address.put("village", to.getString("address"));
		address.put("villageId", to.getString("addressId"));
		m.put("memberAddress", address);

		JSONObject o = new JSONObject(true);
		o.put("code", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date(now))
				+ String.format("%04d", ApiServer.rows("orders").size() + 1));
		o.put("memberId", m.get("id"));
		o.put("statu", "0");
		o.put("createTime", now);
		o.put("deliveryTime", deliveryTime);
		o.put("deliveryTimeType", presell ? 0 : b.getIntValue("deliveryTimeType"));
		o.put("salesType", presell ? "1" : "0");
		o.put("amount", amount);
		o.put("actualFreight", freightBase < FREE_FREIGHT ? FREIGHT : 0);
		o.put("discount", 0);
		o.put("couponsIds", couponIds);
		o.put("couponsDiscount", couponsDiscount);
		o.put("score", score);
		o.put("scoreDiscount", scoreDiscount);
		o.put("revenue", payable);
		o.put("settle", null);
		o.put("payCount", 0);
		o.put("orderScore", 0);
		o.put("receiverMobile", m.get("mobile"));
		o.put("province", to.get("province"));
		o.put("city", to.get("city"));
		o.put("district", to.get("district"));
		o.put("address", to.getString("address") + to.getString("homeAddress"));
		o.put("soMember", to);
		o.put("soLines", lines);
		o.put("sologs", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("memo", "订单已提交").fluentPut("actionTime", now)));
		ApiServer.rows("orders").add(o);
		r.msg = "下单成功";
		return new JSONObject(true).fluentPut("code", o.get("code"));
	}
}
