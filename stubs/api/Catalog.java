/*
 * Stand-in for the app's backend API (not the real server): the catalogue endpoints (home page,
 * categories, activities, app version), computed from the seed's goods, categories and activities;
 * and the image host: every picture under /g1/product/<code>/ of a good in the state is one plain
 * placeholder file, product.png beside this class (no real photos are served).
 */
package api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

class Catalog {

	/** When the server started: time-limited sales end this many hours after it. */
	static final long START = System.currentTimeMillis();

	/** A good's thumbnail, as the app builds it (ApiConfig.productImageBase + code + thumbSuffix). */
	static String pic(JSONObject g) {
		return ApiServer.base() + "/g1/product/" + g.getString("code") + "/thumb.jpg";
	}

	static JSONObject pick(JSONObject from, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) {
			o.put(k, from.get(k));
		}
		return o;
	}

	/** The goods of a category, first-level ids taking in their sub-categories. */
	static boolean inCategory(JSONObject g, String categoryId) {
		JSONObject top = ApiServer.find("categories", "id", categoryId);
		if (top == null) {
			return g.getString("categoryId").equals(categoryId);
		}
		for (Object sub : top.getJSONArray("categorys")) {
			if (((JSONObject) sub).getString("id").equals(g.getString("categoryId"))) {
				return true;
			}
		}
		return false;
	}

	/** QG: banners, day specials, time-limited sales, one block per category, presales. */
	static Object recommend(ApiServer.Req r) {
		JSONObject c = new JSONObject(true);
		JSONArray limitNums = new JSONArray(), limitDates = new JSONArray(), presells = new JSONArray(), heads = new JSONArray();
		for (Object o : ApiServer.rows("goods")) {
			JSONObject g = (JSONObject) o;
			if (g.containsKey("dayPrice")) {
				JSONObject d = pick(g, "code", "name", "unit");
				d.put("price", g.get("dayPrice"));
				d.put("pic", pic(g));
				limitNums.add(d);
			}
			if (g.containsKey("limitHours")) {
				JSONObject d = pick(g, "id", "code", "name", "unit", "picVersion");
				d.put("price", g.get("unitPrice"));
				d.put("endTime", START + g.getLongValue("limitHours") * 3600000L);
				limitDates.add(d);
			}
			if ("1".equals(g.getString("salesType"))) {
				JSONObject d = pick(g, "code", "name", "unit", "unitPrice");
				d.put("skuId", g.get("id"));
				d.put("pic", pic(g));
				presells.add(d);
			}
		}
		for (Object o : ApiServer.rows("categories")) {
			JSONObject cat = (JSONObject) o;
			JSONObject h = pick(cat, "name", "pic");
			h.put("code", cat.get("id"));
			h.put("levelOneId", cat.get("id"));
			JSONArray skus = new JSONArray(), subs = new JSONArray();
			for (Object s : cat.getJSONArray("categorys")) {
				subs.add(new JSONObject(true).fluentPut("categoryId", ((JSONObject) s).get("id")).fluentPut("name", ((JSONObject) s).get("name")));
			}
			for (Object go : ApiServer.rows("goods")) {
				JSONObject g = (JSONObject) go;
				if (skus.size() < 2 && inCategory(g, cat.getString("id"))) {
					JSONObject d = pick(g, "code", "name", "marketPrice");
					d.put("currentPrice", g.get("unitPrice"));
					d.put("pic", pic(g));
					skus.add(d);
				}
			}
			h.put("headSkus", skus);
			h.put("levelTwoCategorys", subs);
			heads.add(h);
		}
		c.put("banners", ApiServer.rows("banners"));
		c.put("limitNums", limitNums);
		c.put("limitDates", limitDates);
		c.put("headSkus", heads);
		c.put("presells", presells);
		return c;
	}

	/** QG: the top-level categories with their sub-categories. */
	static Object categories(ApiServer.Req r) {
		return ApiServer.rows("categories");
	}

	/** QP: the activities, without their goods. */
	static Object activities(ApiServer.Req r) {
		JSONArray a = new JSONArray();
		for (Object o : ApiServer.rows("activities")) {
			a.add(pick((JSONObject) o, "id", "name", "pic", "createTime"));
		}
		return a;
	}

	/** QP type: the latest app version with the address of its download, or null when none is out. */
	static Object lastAppVersion(ApiServer.Req r) {
		JSONObject v = ApiServer.db.getJSONObject("appVersion");
		JSONObject c = pick(v, "versionCode", "forceUpdate", "content");
		c.put("downloadUrl", ApiServer.base() + "/download/buynow-" + v.getString("versionCode") + ".apk");
		return c;
	}

	/** The file a download address names: the package of the latest version. */
	static byte[] download(String path) {
		return ("BUYNOW-APK " + ApiServer.db.getJSONObject("appVersion").getString("versionCode") + " " + path)
				.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** A picture of the image host (thumb, product pictures, describe): the placeholder, or 404 for an unknown good. */
	static void picture(HttpExchange ex, String path) throws IOException {
		String[] parts = path.split("/");
		if (parts.length < 5 || ApiServer.find("goods", "code", parts[3]) == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ApiServer.send(ex, ApiServer.file("product.png"), "image/png");
	}
}
