/*
 * Completes a sign-in from the server reply. On success it saves the account and password, copies
 * the profile and address into App.currentUser and closes the sign-in screen. On failure it toasts
 * the server msg.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.data.User;
import com.solbeno.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SigninCallback implements Listener<JSONObject> {

	final UserSigninActivity activity;
	/**
	 * The password the user entered, saved only after a successful reply.
	 */
	final String password;

	SigninCallback(UserSigninActivity signin, String pwd) {
		activity = signin;
		password = pwd;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			try {
				JSONObject content = response.getJSONObject("content");
				// These get calls throw when id, loginName, mobile, headPic or shoppingCartSkuNum
				// is missing, before anything is saved, so such a reply leaves preferences and
				// currentUser unchanged.
				int id = content.getInt("id");
				String loginName = content.getString("loginName");
				String mobile = content.getString("mobile");
				String headPic = content.getString("headPic");
				String balance = content.optString("balance", "0.0");
				String freeze = content.optString("freeze", "0.0");
				String score = content.optString("score", "0");
				int shoppingCartSkuNum = content.getInt("shoppingCartSkuNum");
				activity.prefs.saveString("password",
						password);
				// The mobile number, not loginName, is stored as the account.
				activity.prefs.saveString("account",
						mobile);

				// Appending "" turns the int id into a string, e.g. 42 becomes "42".
				App.currentUser.memberId = id + "";
				App.currentUser.isLogin = true;
				App.currentUser.mobile = mobile;
				App.currentUser.headPic = headPic;
				App.currentUser.balance = balance;
				App.currentUser.freeze = freeze;
				App.currentUser.score = score;
				App.currentUser.loginName = loginName;
				App.currentUser.shoppingCartSkuNum = shoppingCartSkuNum;

				JSONObject address = content.optJSONObject("memberAddress");
				// With no address, any address left by an earlier user is cleared; fields missing
				// inside a present address become empty strings.
				if (address != null) {
					App.currentUser.memberAddress = new User.MemberAddress();
					App.currentUser.memberAddress.province = address
							.optString("province");
					App.currentUser.memberAddress.city = address
							.optString("city");
					App.currentUser.memberAddress.district = address
							.optString("district");
					App.currentUser.memberAddress.districtId = address
							.optString("districtId");
					App.currentUser.memberAddress.homeAddress = address
							.optString("homeAddress");
					App.currentUser.memberAddress.receiver = address
							.optString("receiver");
					App.currentUser.memberAddress.stationId = address
							.optString("stationId");
					App.currentUser.memberAddress.village = address
							.optString("village");
					App.currentUser.memberAddress.villageId = address
							.optString("villageId");
				} else {
					App.currentUser.memberAddress = null;
				}

				activity.finish();
				ToastUtils.showLong("登录成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			String msg = null;
			try {
				// msg stays null when the reply has none.
				msg = response.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ToastUtils.showLong(msg);
		}
	}

}
