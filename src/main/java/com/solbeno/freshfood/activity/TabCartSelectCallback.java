package com.solbeno.freshfood.activity;

import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

class TabCartSelectCallback implements com.android.volley.Response.Listener<JSONObject> {
	final TabCartActivity activity;
	final int position;

	TabCartSelectCallback(TabCartActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(JSONObject res) {
		if (activity.checkResponse(res)) {
			activity.decreaseQuantity(position);
		} else {
			ToastUtils.showLong2(res.optString("msg"));
			activity.cartItems.get(position).checked = false;
			activity.cartAdapter.notifyDataSetChanged();
		}
	}
}
