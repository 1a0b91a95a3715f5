/*
 * Parses the event detail response: it fills the header text and banner, then rebuilds the item
 * list as a flat sequence. Each category adds a title item followed by rows that each carry two
 * goods, and the adapter is then notified. When content is missing, the old items and header stay
 * as they are.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SportIntroduceLoadCallback implements com.android.volley.Response.Listener<JSONObject> {
	final SportIntroduceActivity activity;

	SportIntroduceLoadCallback(SportIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		// The refresh indicator closes before the response is checked, so it never stays open on
		// failure.
		activity.scrollView.onRefreshComplete();
		if (activity.checkResponse(res)) {
			JSONObject content = res.optJSONObject("content");
			if (content != null) {

				String time = TimeUtils.formatDate(content.optLong("createTime"));
				String eventName = content.optString("name", "");
				String eventBannerUrl = content.optString("pic");
				activity.activeTime.setText(time);
				activity.activeName.setText(eventName);
				ApiClient.loadImage(eventBannerUrl, activity.eventImage, R.drawable.default_banner,
						R.drawable.default_banner, activity.bannerHeight, activity.screenWidth, 3);

				JSONArray categoryList = content.optJSONArray("categoryList");
				// The list is cleared before rebuilding so a refresh does not duplicate entries.
				activity.items.clear();
				// A missing categoryList gives zero iterations, which leaves an empty list with
				// only the header updated.
				for (int i = 0; categoryList != null && i < categoryList.length(); i++) {
					JSONObject category = categoryList.optJSONObject(i);
					String categoryName = category.optString("name");
					SportIntroduceItem titleItem = new SportIntroduceItem(activity);
					titleItem.viewType = 0;
					titleItem.categoryName = categoryName;
					activity.items.add(titleItem);

					JSONArray skuList = category.optJSONArray("skuList");
					for (int j = 0; skuList != null && j < skuList.length(); j++) {
						SportIntroduceItem item = new SportIntroduceItem(activity);
						item.viewType = 1;
						JSONObject sku = skuList.optJSONObject(j);
						item.name = sku.optString("name", "");
						item.id = sku.optString("id", "");
						item.extensionCode = sku.optString("extensionCode", "");
						item.price = sku.optString("activityPrice", "");
						item.unit = "/" + sku.optString("unit", "");
						String picVersion = sku.optString("picVersion");
						// Image URL example: the product image base, then the extension code, then
						// the thumb suffix, then "?v=" and the picVersion value.
						item.imageUrl = ApiConfig.productImageBase + sku.optString("extensionCode", "")
								+ ApiConfig.thumbSuffix + "?v=" + picVersion;

						// 每行显示两个商品
						j++;
						// For an odd count the last row's second fields stay unset, and the
						// adapter then hides the second slot.
						if (j < skuList.length()) {
							JSONObject sku2 = skuList.optJSONObject(j);
							item.name2 = sku2.optString("name", "");
							item.id2 = sku2.optString("id", "");
							item.price2 = sku2.optString("activityPrice", "");
							item.unit2 = "/" + sku2.optString("unit", "");
							String picVersion2 = sku2.optString("picVersion");
							item.imageUrl2 = ApiConfig.productImageBase + sku2.optString("extensionCode", "")
									+ ApiConfig.thumbSuffix + "?v=" + picVersion2;
							item.extensionCode2 = sku2.optString("extensionCode", "");
						}
						activity.items.add(item);
					}

				}
				// 更新UI
				activity.adapter.notifyDataSetChanged();
			}
		}

	}
}
