/*
 * Handles the reply to a remove-favourite request for FoodInfoActivity. On success it sets
 * favorite to false and favState to 0, and shows favIcons[0] on favImage.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * 取消收藏请求回调
 */
class FavoriteOffCallback implements Listener<JSONObject> {

	final FoodInfoActivity activity;

	FavoriteOffCallback(final FoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The icon changes only when the server has removed the favourite.
		if (activity.checkResponse(response)) {
			activity.favorite = false;
			// favState indexes favIcons, so index 0 is the not-favoured icon.
			activity.favState = 0;
			activity.favImage.setImageResource(activity.favIcons[activity.favState]);
		}
	}
}
