/*
 * Handles the reply to an add-favourite request for FoodInfoActivity. On success it sets favorite
 * to true and favState to 1, and shows favIcons[1] on favImage.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * 收藏商品请求回调
 */
class FavoriteOnCallback implements Listener<JSONObject> {

	final FoodInfoActivity activity;

	FavoriteOnCallback(final FoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The icon changes only when the server has added the favourite.
		if (activity.checkResponse(response)) {
			activity.favorite = true;
			// Index 1 is the same icon FoodInfoCallback picks when the goods arrive as a
			// favourite.
			activity.favState = 1;
			activity.favImage.setImageResource(activity.favIcons[activity.favState]);
		}
	}
}
