/*
 * Handles the reply to deleting a favourite: on success it removes the row at the stored position
 * and refreshes the adapter.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

class FavDeleteCallback implements Listener<JSONObject> {

	final UserFoodsFavActivity activity;
	/**
	 * List index fixed when the request was made and used unchanged when the reply arrives.
	 */
	final int position;

	FavDeleteCallback(UserFoodsFavActivity fav, int pos) {
		activity = fav;
		position = pos;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			activity.favList.remove(position);
			activity.adapter.notifyDataSetChanged();
			ToastUtils.showLong("删除成功!");
		} else {
			ToastUtils.showLong("删除失败!");
		}
	}

}
