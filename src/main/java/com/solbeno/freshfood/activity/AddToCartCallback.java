/*
 * Volley success listener for an add-to-cart request on the product page. Once checkResponse
 * accepts the reply, it raises the shared cart count, picks the cart icon from that count,
 * re-enables adding and drops the pending delay message.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

/**
 * 添加到购物车请求回调
 */
class AddToCartCallback implements Listener<JSONObject> {

	final FoodInfoActivity activity;

	AddToCartCallback(final FoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {

			ToastUtils.showShortResId(R.string.add_success);
			// The count lives on App.currentUser, so it is shared across the app.
			App.currentUser.shoppingCartSkuNum++;

			if (App.currentUser.shoppingCartSkuNum > 0) {
				activity.cartButton.setImageResource(R.drawable.tool_cart_full);
			} else {
				activity.cartButton.setImageResource(R.drawable.tool_cart);
			}
			activity.addEnabled = true;
			// addEnabled is already true at this point, so the queued message 0 on the activity's
			// handler is no longer needed and is removed.
			activity.handler.removeMessages(0);
		}
	}
}
