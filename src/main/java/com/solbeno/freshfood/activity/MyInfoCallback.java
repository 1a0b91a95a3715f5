/*
 * Fills the My tab from a successful reply with balance, frozen amount, score, and order,
 * favourite and cart counts, then loads the avatar. The name and avatar come from App.currentUser,
 * not from the reply.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.net2.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class MyInfoCallback implements Listener<JSONObject> {

	final UserTabMyActivity activity;

	MyInfoCallback(UserTabMyActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			try {
				JSONObject content = response.getJSONObject("content");

				// getInt throws when id is missing or not a number, which skips every view update
				// below.
				content.getInt("id");
				String loginName = App.currentUser.loginName;
				// A missing amount falls back to "0.0", a missing score to "0", and a missing
				// count to 0.
				String balance = content.optString("balance", "0.0");
				String freeze = content.optString("freeze", "0.0");
				String score = content.optString("score", "0");
				int soNum = content.optInt("soNum");
				int favNum = content.optInt("favNum");
				int cartNum = content.optInt("cartNum");

				activity.nameView.setText(loginName);
				activity.balanceView.setText("￥" + balance);
				activity.freezeView.setText("(" + "其中冻结￥" + freeze + ")");
				activity.scoreView.setText(score);
				// The count texts are resource format patterns, so their placeholders must accept
				// an int.
				activity.cartCountView.setText(String.format(
						activity.getString(R.string.cart_count_text), cartNum));
				activity.orderCountView.setText(String.format(
						activity.getString(R.string.my_order_count_text), soNum));
				activity.favoriteCountView.setText(String.format(
						activity.getString(R.string.favorite_count_text),
						favNum));

				ApiClient.loadImage(App.currentUser.headPic,
						activity.avatarView, R.drawable.user_default,
						R.drawable.user_default, 60, 60, 3);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
