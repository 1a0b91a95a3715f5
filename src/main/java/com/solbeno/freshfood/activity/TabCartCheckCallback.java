package com.solbeno.freshfood.activity;

import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

class TabCartCheckCallback implements com.android.volley.Response.Listener<JSONObject> {
	final TabCartActivity activity;
	final int position;

	TabCartCheckCallback(TabCartActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(JSONObject res) {
		if (activity.checkResponse(res)) {
			activity.increaseQuantity(position);
		} else {
			ToastUtils.showLong2(res.optString("msg"));
			activity.cartItems.get(position).deleted = false;
			activity.cartAdapter.notifyDataSetChanged();
		}
	}
}
