/*
 * Reply handler for a cart deletion. It removes the entry at the activity's deletePosition and
 * then either shows the empty cart or recomputes the totals.
 */
package com.solbeno.freshfood.activity;

import android.view.View;

import com.solbeno.freshfood.App;

import org.json.JSONObject;

class TabCartDeleteCallback implements com.android.volley.Response.Listener<JSONObject> {
	final TabCartActivity activity;

	TabCartDeleteCallback(TabCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		if (activity.checkResponse(res)) {
			// deletePosition has to be set before the request, because this reply carries no
			// index.
			activity.cartItems.remove(activity.deletePosition);
			// cartItems ends with the freight and discount summary entry, so fewer than two
			// entries means no goods are left.
			if (activity.cartItems.size() < 2) {
				activity.listView.setVisibility(View.GONE);
				activity.pullToRefreshView.addView(activity.emptyView);
				activity.amountText.setText("0");
				activity.goodsNumText.setText("共" + 0 + "件商品");
				App.currentUser.shoppingCartSkuNum = 0;
			} else {
				activity.refreshTotals();
			}
		}
	}
}
