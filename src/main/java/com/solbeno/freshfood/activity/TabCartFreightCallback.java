/*
 * Parses the cart contents and freight reply into PriceInfo entries, one per SKU plus a final
 * summary entry. It then has the activity compute totals and redraw.
 */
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
				// Math.abs makes the sign come only from the labels below: a discountAmount of
				// -3.5 is shown as "-￥3.5", and a freight of 5 as "+￥5.0".
				double freight = Math.abs(content.getDouble("currentFreight"));
				double discount = Math.abs(content.getDouble("discountAmount"));
				JSONArray shoppingCartSkuList = content.getJSONArray("skuList");
				// Entries are appended to whatever cartItems already holds.
				for (int i = 0; i < shoppingCartSkuList.length(); i++) {
					PriceInfo info = new PriceInfo();
					JSONObject sku = shoppingCartSkuList.getJSONObject(i);
					info.imageUrl = ApiConfig.productImageBase + sku.getString("code") + ApiConfig.thumbSuffix;
					info.id = "" + sku.getInt("id");
					info.code = sku.getString("code");
					info.name = sku.getString("name");
					info.currentPrice = sku.getDouble("currentPrice");
					info.unitPrice = sku.getDouble("unitPrice");
					info.unit = sku.getString("unit");
					info.quantity = sku.getInt("quantity");
					info.unitPriceDesc = sku.getString("unitPriceDesc");
					info.status = sku.getString("status");
					// Only status "1" marks an item as selected.
					if (info.status != null && (info.status.equals("1"))) {
						info.selected = true;
					} else {
						info.selected = false;
					}
					info.salesType = sku.getString("skuType");
					activity.cartItems.add(info);
				}

				// 末尾的运费和优惠汇总项
				PriceInfo info = new PriceInfo();
				info.freightText = "+￥" + freight;
				info.discountText = "-￥" + discount;

				activity.cartItems.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This runs outside the try block, so totals and the view update even when parsing
			// stopped partway.
			activity.calculateTotals();

			activity.refreshCartView();
		}
	}
}
