/*
 * Stand-in for the app's backend API (not the real server): the account endpoints (SMS code,
 * register, reset and change the password, the "my" page's numbers, favourites), computed from the
 * state's members, carts, orders, favorites and goods. No SMS is sent: a code is written to stderr
 * and kept in the state's "smsCodes" (mobile -> code), where tests read it.
 */
package api;

import api.ApiServer.Fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class Account {

	private static final Random RANDOM = new Random();

	static JSONObject codes() {
		JSONObject c = ApiServer.db.getJSONObject("smsCodes");
		if (c == null) {
			ApiServer.db.put("smsCodes", c = new JSONObject());
		}
		return c;
	}

	static JSONObject member(String mobile) {
		JSONObject m = ApiServer.find("members", "mobile", mobile);
		if (m == null) {
			throw new Fail(20001, "该手机号尚未注册");
		}
		return m;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * QP mobile, checkMobileIsExist: "1" the mobile must be registered (forgotten password), else it
	 * must be new (sign-up). Issues a 6-digit code for the mobile, replacing an earlier one.
	 */
	static Object sendVerifyCode(ApiServer.Req r) {
		String mobile = r.get("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw new Fail(20005, "手机号格式不正确");
		}
		boolean exists = ApiServer.find("members", "mobile", mobile) != null;
		if ("1".equals(r.get("checkMobileIsExist")) && !exists) {
			throw new Fail(20001, "该手机号尚未注册");
		}
		if (!"1".equals(r.get("checkMobileIsExist")) && exists) {
			throw new Fail(20003, "该手机号已注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes().put(mobile, code);
		System.err.println("sms: " + mobile + " 验证码 " + code);
		r.msg = "验证码已发送";
		return null;
	}

	/** The request's verifyCode is the code issued to this mobile; else the request fails. */
	static void checkCode(ApiServer.Req r, String mobile) {
		if (empty(r.get("verifyCode")) || !r.get("verifyCode").equals(codes().getString(mobile))) {
			throw new Fail(20006, "验证码错误");
		}
	}

	/** JB verifyCode, mobile, loginName, password: a new member (balance, points 0) with the code issued to the mobile. */
	static Object register(ApiServer.Req r) {
		String mobile = r.get("mobile");
		if (ApiServer.find("members", "mobile", mobile) != null) {
			throw new Fail(20003, "该手机号已注册");
		}
		checkCode(r, mobile);
		if (empty(r.get("loginName")) || empty(r.get("password"))) {
			throw new Fail(20007, "用户名和密码不能为空");
		}
		int id = 0;
		for (Object o : ApiServer.rows("members")) {
			id = Math.max(id, ((JSONObject) o).getIntValue("id"));
		}
		JSONObject m = new JSONObject(true);
		m.put("id", id + 1);
		m.put("mobile", mobile);
		m.put("loginName", r.get("loginName"));
		m.put("password", r.get("password"));
		m.put("balance", 0);
		m.put("freeze", 0);
		m.put("score", 0);
		m.put("headPic", "");
		ApiServer.rows("members").add(m);
		codes().remove(mobile);
		r.msg = "注册成功";
		return null;
	}

	/** JB mobile, password, verifyCode: the new password, with the code issued to the mobile, which is used up. */
	static Object resetPassword(ApiServer.Req r) {
		JSONObject m = member(r.get("mobile"));
		checkCode(r, r.get("mobile"));
		if (empty(r.get("password"))) {
			throw new Fail(20007, "密码不能为空");
		}
		m.put("password", r.get("password"));
		codes().remove(r.get("mobile"));
		r.msg = "密码重置成功";
		return null;
	}

	/** JB mobile, currentPwd, newPwd. A call with a member id or goods code in their places finds no member. */
	static Object modifyPassword(ApiServer.Req r) {
		JSONObject m = member(r.get("mobile"));
		if (!m.getString("password").equals(r.get("currentPwd"))) {
			throw new Fail(20002, "当前密码错误");
		}
		if (empty(r.get("newPwd"))) {
			throw new Fail(20007, "新密码不能为空");
		}
		m.put("password", r.get("newPwd"));
		r.msg = "密码修改成功";
		return null;
	}

	/** QP mobile: balance, frozen, points and the counts of cart lines, orders and favourites. */
	static Object findBasicNum(ApiServer.Req r) {
		JSONObject m = member(r.get("mobile"));
		Object id = m.get("id");
		JSONObject c = new JSONObject(true);
		c.put("id", id);
		c.put("balance", m.get("balance"));
		c.put("freeze", m.get("freeze"));
		c.put("score", m.get("score"));
		c.put("soNum", ApiServer.count("orders", "memberId", id));
		c.put("favNum", ApiServer.count("favorites", "memberId", id));
		c.put("cartNum", ApiServer.count("carts", "memberId", id));
		return c;
	}

	/** QP memberId, pageNo, pageSize: the member's favourites, newest first, with their goods. */
	static Object queryMyFavoritesList(ApiServer.Req r) {
		int pageNo = Integer.parseInt(r.get("pageNo"));
		int pageSize = Integer.parseInt(r.get("pageSize"));
		JSONArray all = new JSONArray();
		JSONArray favorites = ApiServer.rows("favorites");
		for (int i = favorites.size() - 1; i >= 0; i--) {
			JSONObject f = favorites.getJSONObject(i);
			JSONObject g = ApiServer.find("goods", "code", f.getString("code"));
			if (g != null && String.valueOf(f.get("memberId")).equals(r.get("memberId"))) {
				JSONObject item = Catalog.pick(g, "id", "code", "name", "unitPrice", "unit", "picVersion", "salesType");
				item.put("skuId", g.get("id"));
				item.put("statu", g.getIntValue("stock") > 0 ? 1 : 0);
				all.add(item);
			}
		}
		int from = Math.min((pageNo - 1) * pageSize, all.size());
		JSONObject c = new JSONObject(true);
		c.put("items", all.subList(from, Math.min(from + pageSize, all.size())));
		c.put("lastPage", pageNo * pageSize >= all.size());
		return c;
	}

	/** QP memberId, skuCode: removes the favourite (from the favourites list and the goods page). */
	static Object delFavorite(ApiServer.Req r) {
		boolean removed = ApiServer.rows("favorites").removeIf(o -> String.valueOf(((JSONObject) o).get("memberId"))
				.equals(r.get("memberId")) && r.get("skuCode") != null && r.get("skuCode").equals(((JSONObject) o).getString("code")));
		if (!removed) {
			throw new Fail(30002, "该商品不在收藏中");
		}
		r.msg = "删除成功";
		return null;
	}
}
