package com.solbeno.freshfood.activity;

import com.b.a.w;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

class FavDeleteCallback implements w<JSONObject> {

	final UserFoodsFavActivity activity;
	final int position;

	FavDeleteCallback(UserFoodsFavActivity fav, int pos) {
		activity = fav;
		position = pos;
	}

	@Override
	public void a(JSONObject arg0) {
		if (activity.checkResponse(arg0)) {
			activity.favorites.remove(position);
			activity.adapter.notifyDataSetChanged();
			ToastUtils.showLong2("删除成功!");
		} else {
			ToastUtils.showLong2("删除失败!");
		}
	}

}
