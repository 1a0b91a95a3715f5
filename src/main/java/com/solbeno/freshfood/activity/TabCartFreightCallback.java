package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.model.PriceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取购物车代运费
 */
class TabCartFreightCallback implements com.android.volley.Response.Listener<JSONObject> {
	final TabCartActivity activity;

	TabCartFreightCallback(TabCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		if (activity.checkResponse(res)) {
			try {
				JSONObject content = res.getJSONObject("content");
				double freight = Math.abs(content.getDouble("currentFreight"));
				double discount = Math.abs(content.getDouble("discountAmount"));
				JSONArray shoppingCartSkuList = content.getJSONArray("skuList");
				for (int i = 0; i < shoppingCartSkuList.length(); i++) {
					PriceInfo info = new PriceInfo();
					JSONObject sku = shoppingCartSkuList.getJSONObject(i);
					// Filled by slot, as CartAdapter reads it: code holds the image URL, category the goods
					// code, imageUrl the unit, status the quantity and note the goods status.
					info.code = ApiConfig.productImageBase + sku.getString("code") + ApiConfig.thumbSuffix;
					info.title = "" + sku.getInt("id");
					info.category = sku.getString("code");
					info.subtitle = sku.getString("name");
					info.longitude = sku.getDouble("currentPrice");
					info.latitude = sku.getDouble("unitPrice");
					info.imageUrl = sku.getString("unit");
					info.status = sku.getInt("quantity");
					info.region = sku.getString("unitPriceDesc");
					info.note = sku.getString("status");
					if (info.note != null && (info.note.equals("1"))) {
						info.visible = true;
					} else {
						info.visible = false;
					}
					info.owner = sku.getString("skuType");
					activity.cartItems.add(info);
				}

				// 末尾的运费和优惠汇总项
				PriceInfo info = new PriceInfo();
				info.oldPriceText = "+￥" + freight;
				info.discountText = "-￥" + discount;

				activity.cartItems.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			activity.calculateTotals();

			activity.refreshCartView();
		}
	}
}
