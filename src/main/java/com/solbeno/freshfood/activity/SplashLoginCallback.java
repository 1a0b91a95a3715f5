/*
 * Handles the splash-screen login reply by copying the member record into App.currentUser and then
 * letting the splash continue. On success prepareLaunch runs, and ensureMinSplashTime runs on
 * every path: after success, after a parse failure and after a rejected response.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.App;
import com.solbeno.freshfood.data.User.MemberAddress;

import org.json.JSONException;
import org.json.JSONObject;

class SplashLoginCallback implements com.android.volley.Response.Listener<JSONObject> {
	final SplashAcitivity activity;

	SplashLoginCallback(SplashAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		if (activity.checkResponse(res)) {
			try {
				// 登录成功
				JSONObject member = res.getJSONObject("content");
				// Every required field is read before anything is assigned, so a missing one
				// throws before App.currentUser changes, and prepareLaunch is skipped.
				int memberId = member.getInt("id");
				String loginName = member.getString("loginName");
				String mobile = member.getString("mobile");
				String headPic = member.getString("headPic");
				double balance = member.getDouble("balance");
				double freeze = member.getDouble("freeze");
				int score = member.getInt("score");
				int shoppingCartSkuNum = member.getInt("shoppingCartSkuNum");
				App.currentUser.loginName = loginName;
				// Numbers are kept as strings: memberId 42 becomes "42", and a balance of 100
				// becomes "100.0".
				App.currentUser.memberId = memberId + "";
				App.currentUser.isLogin = true;
				App.currentUser.mobile = mobile;
				App.currentUser.headPic = headPic;
				App.currentUser.balance = "" + balance;
				App.currentUser.freeze = "" + freeze;
				App.currentUser.score = "" + score;
				App.currentUser.shoppingCartSkuNum = shoppingCartSkuNum;
				// The address is optional. Without it, memberAddress is reset to null, so an
				// earlier user's address does not carry over.
				JSONObject memberAddress = member.optJSONObject("memberAddress");
				if (memberAddress != null) {
					App.currentUser.memberAddress = new MemberAddress();
					App.currentUser.memberAddress.province = memberAddress.optString("province");
					App.currentUser.memberAddress.city = memberAddress.optString("city");
					App.currentUser.memberAddress.district = memberAddress.optString("district");
					App.currentUser.memberAddress.districtId = memberAddress.optString("districtId");
					App.currentUser.memberAddress.homeAddress = memberAddress.optString("homeAddress");
					App.currentUser.memberAddress.receiver = memberAddress.optString("receiver");
					App.currentUser.memberAddress.stationId = memberAddress.optString("stationId");
					App.currentUser.memberAddress.village = memberAddress.optString("village");
					App.currentUser.memberAddress.villageId = memberAddress.optString("villageId");
				} else {
					App.currentUser.memberAddress = null;
				}
				activity.prepareLaunch();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// It sits in finally so the splash timing continues even when parsing throws.
				activity.ensureMinSplashTime();
			}
		} else {
			activity.ensureMinSplashTime();
			try {
				res.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
