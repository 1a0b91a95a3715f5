/*
 * Stand-in for the app's backend API (not the real server): the goods endpoints (goods pages, goods
 * detail, adding a favourite (Account.delFavorite removes one), adding to the cart, an activity's
 * goods), computed from the seed's goods and activities and the tables "favorites" {memberId, code}
 * and "carts" {memberId, code, quantity}.
 */
package api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Goods {

	/** The goods' key that each sort order of the goods list sorts by. */
	static String sortKey(String order) {
		return "update_time".equals(order) ? "updateTime" : "sales_volume".equals(order) ? "sales"
				: "current_price".equals(order) ? "unitPrice" : null;
	}

	/**
	 * JB pageNo, pageSize, name?, order?, orderType?, categoryId?: the goods whose name holds the word,
	 * of the category (a first-level one with its children; "-1" or none: all), sorted, one page.
	 */
	static Object findSkuByPage(ApiServer.Req r) {
		String name = r.get("name"), categoryId = r.get("categoryId"), key = sortKey(r.get("order"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object o : ApiServer.rows("goods")) {
			JSONObject g = (JSONObject) o;
			if ((name == null || g.getString("name").contains(name))
					&& (categoryId == null || categoryId.equals("-1") || Catalog.inCategory(g, categoryId))) {
				found.add(g);
			}
		}
		if (key != null) {
			Comparator<JSONObject> by = Comparator.comparingDouble(g -> g.getDoubleValue(key));
			found.sort("asc".equals(r.get("orderType")) ? by : by.reversed());
		}
		int size = Integer.parseInt(r.get("pageSize")), from = (Integer.parseInt(r.get("pageNo")) - 1) * size;
		JSONArray items = new JSONArray();
		for (JSONObject g : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
			items.add(Catalog.pick(g, "id", "code", "name", "unitPrice", "unit", "picVersion", "salesType"));
		}
		return new JSONObject(true).fluentPut("lastPage", from + size >= found.size()).fluentPut("items", items);
	}

	/**
	 * QG code, memberId ("null" when signed out): the good, its buy mode ("1" presale, "2" limited count,
	 * else "0"), how many more the member may still add (limit and stock less the cart), whether it is
	 * the member's favourite, and a time-limited sale's end.
	 */
	static Object findSkuDetail(ApiServer.Req r) {
		JSONObject g = ApiServer.good(r.get("code"));
		String memberId = r.get("memberId");
		JSONObject c = Catalog.pick(g, "name", "unit", "unitPrice", "marketPrice", "picVersion", "stock", "salesType");
		for (String k : new String[] { "title", "spec", "brand", "origin", "note", "exchange", "description",
				"appraisal", "unitPriceDesc" }) {
			c.put(k, g.getString(k) == null ? "" : g.getString(k));
		}
		JSONObject line = ApiServer.row("carts", memberId, g.getString("code"));
		int inCart = line == null ? 0 : line.getIntValue("quantity");
		int left = Math.max(0, Math.min(g.containsKey("limit") ? g.getIntValue("limit") : Integer.MAX_VALUE,
				g.getIntValue("stock")) - inCart);
		// a presale good is delivered on the day its order will be (Cart.presellDay)
		c.put("deliveryTime", "1".equals(g.getString("salesType"))
				? "预计" + new java.text.SimpleDateFormat("M月d日").format(new java.util.Date(Cart.presellDay())) + "配送" : "");
		c.put("extCode", g.get("code"));
		c.put("buyMode", "1".equals(g.getString("salesType")) ? "1" : g.containsKey("limit") ? "2" : "0");
		c.put("maxCount", left);
		c.put("canAddMore", left > 0);
		c.put("favorite", ApiServer.row("favorites", memberId, g.getString("code")) != null);
		if (g.containsKey("limitHours")) {
			c.put("endTime", Catalog.START + g.getLongValue("limitHours") * 3600000L);
		}
		return c;
	}

	/** QP memberId, skuCode: the good becomes one of the member's favourites (again: no change). */
	static Object addFavorite(ApiServer.Req r) {
		JSONObject m = ApiServer.member(r.get("memberId"));
		String code = ApiServer.good(r.get("skuCode")).getString("code");
		if (ApiServer.row("favorites", m.get("id"), code) == null) {
			ApiServer.rows("favorites").add(new JSONObject(true).fluentPut("memberId", m.get("id")).fluentPut("code", code));
		}
		r.msg = "收藏成功";
		return null;
	}

	/** QP memberId, extCode, quantity: adds the quantity to the member's cart line, within limit and stock. */
	static Object addSku(ApiServer.Req r) {
		JSONObject m = ApiServer.member(r.get("memberId"));
		JSONObject g = ApiServer.good(r.get("extCode"));
		int quantity = Integer.parseInt(r.get("quantity"));
		JSONObject line = ApiServer.row("carts", m.get("id"), g.getString("code"));
		int total = quantity + (line == null ? 0 : line.getIntValue("quantity"));
		if (quantity <= 0) {
			throw new ApiServer.Fail(30005, "数量不正确");
		}
		if (g.containsKey("limit") && total > g.getIntValue("limit")) {
			throw new ApiServer.Fail(30002, "超过限购数量，每人限购" + g.getIntValue("limit") + "件");
		}
		if (total > g.getIntValue("stock")) {
			throw new ApiServer.Fail(30003, "库存不足");
		}
		if (line == null) {
			ApiServer.rows("carts").add(new JSONObject(true).fluentPut("memberId", m.get("id"))
					.fluentPut("code", g.getString("code")).fluentPut("quantity", total));
		} else {
			line.put("quantity", total);
		}
		r.msg = "加入购物车成功";
		return null;
	}

	/** QP id: the activity with its goods by category, at the goods' prices. */
	static Object indexActivityDetail(ApiServer.Req r) {
		JSONObject a = ApiServer.find("activities", "id", r.get("id"));
		if (a == null) {
			throw new ApiServer.Fail(40001, "活动不存在");
		}
		JSONObject c = Catalog.pick(a, "id", "name", "pic", "createTime");
		JSONArray categories = new JSONArray();
		for (Object o : a.getJSONArray("categoryList")) {
			JSONArray skus = new JSONArray();
			for (Object code : ((JSONObject) o).getJSONArray("skuCodes")) {
				JSONObject g = ApiServer.good((String) code);
				JSONObject s = Catalog.pick(g, "id", "name", "unit", "picVersion");
				s.put("extensionCode", g.get("code"));
				s.put("activityPrice", g.get("unitPrice"));
				skus.add(s);
			}
			categories.add(new JSONObject(true).fluentPut("name", ((JSONObject) o).get("name")).fluentPut("skuList", skus));
		}
		c.put("categoryList", categories);
		return c;
	}
}
