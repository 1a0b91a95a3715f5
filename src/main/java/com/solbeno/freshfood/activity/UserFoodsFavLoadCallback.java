/*
 * Turns one page of favourite goods into FavGoods entries and redraws the list. Both refresh
 * indicators close first. The list is cleared only when refreshing is set, otherwise the page is
 * appended, and lastPage is copied for paging.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.model.FavGoods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserFoodsFavLoadCallback implements com.android.volley.Response.Listener<JSONObject> {
	final UserFoodsFavActivity activity;

	UserFoodsFavLoadCallback(UserFoodsFavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		activity.refreshView.onRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		if (activity.checkResponse(res)) {
			if (activity.refreshing) {
				// 第一页
				activity.favList.clear();
			}
			try {
				JSONObject result = res.getJSONObject("content");
				JSONArray recordList = result.getJSONArray("items");
				activity.lastPage = result.optBoolean("lastPage", false);
				for (int i = 0; i < recordList.length(); i++) {
					FavGoods info = new FavGoods();
					JSONObject record = recordList.getJSONObject(i);
					String picVersion = record.optString("picVersion");
					// Built from the code, the thumb suffix and "?v=" plus picVersion, so a new
					// picVersion changes the URL.
					info.imageUrl = ApiConfig.productImageBase + record.optString("code") + ApiConfig.thumbSuffix
							+ "?v=" + picVersion;
					info.name = record.optString("name");
					info.goodsNum = record.optString("code");
					info.price = record.optString("unitPrice");
					info.unit = record.optString("unit");
					info.skuId = record.optString("skuId");
					// id is the only required field: a missing one throws, ends the loop, and
					// keeps the entries already added.
					info.id = record.getInt("id") + "";
					// Missing values default to presale "0" and available 0.
					info.presale = record.optString("salesType", "0");
					info.available = record.optInt("statu");
					activity.favList.add(info);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			activity.adapter.notifyDataSetChanged();
		}
	}

}
