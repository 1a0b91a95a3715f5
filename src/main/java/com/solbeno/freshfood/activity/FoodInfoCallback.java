/*
 * Fills FoodInfoActivity from the goods-detail response. It copies the fields into the activity,
 * writes every label, shows the image banner and the countdown, and rebuilds cartItems as a single
 * PriceInfo line. When checkResponse rejects the answer nothing changes, so the screen keeps its
 * earlier contents.
 */
package com.solbeno.freshfood.activity;

import android.graphics.Paint;
import android.view.View;

import com.android.volley.Response.Listener;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.model.PriceInfo;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 商品详情请求回调. The content of /sku/findSkuDetail: extCode (sent to addSku), name, title,
 * unit, spec, brand, origin, note, exchange, description, appraisal, unitPrice, marketPrice,
 * unitPriceDesc, picVersion, stock, salesType ("1" presale), buyMode ("1" buy now, "2" limited
 * count), maxCount, canAddMore, favorite, endTime (ms, a limited sale's end; absent when none)
 * and deliveryTime (the delivery text of a presale order).
 */
class FoodInfoCallback implements Listener<JSONObject> {

	final FoodInfoActivity activity;

	FoodInfoCallback(final FoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// content is fetched before the check but used only after checkResponse succeeds.
		JSONObject content = response.optJSONObject("content");
		if (activity.checkResponse(response)) {
			activity.externalCode = content.optString("extCode");
			activity.goodsName = content.optString("name");
			activity.goodsTitle = content.optString("title");
			activity.goodsUnit = content.optString("unit");
			activity.goodsSpec = content.optString("spec");
			activity.goodsBrandCode = content.optString("brand");
			activity.goodsNote = content.optString("note");
			activity.goodsDesc = content.optString("description");
			activity.version = content.optString("picVersion");
			// The image URL is built from the product image base, the goods code already set on
			// the activity, the default suffix and the picture version as a query, so a new
			// picVersion yields a new URL.
			activity.goodsImage = ApiConfig.productImageBase + activity.goodsCode
					+ ApiConfig.defaultProductImageSuffix + "?v=" + activity.version;
			// A missing unitPrice becomes 0. Below, maxCount falls back to 99 and canAddMore to
			// true.
			activity.price = content.optDouble("unitPrice", 0);
			activity.stockCount = content.optInt("stock");
			activity.buyMode = content.optString("buyMode");
			activity.maxCount = content.optInt("maxCount", 99);
			activity.canAddMore = content.optBoolean("canAddMore", true);
			activity.favorite = content.optBoolean("favorite");
			// favState is 1 or 0 and indexes favIcons, matching the two favourite callbacks.
			activity.favState = activity.favorite ? 1 : 0;
			activity.favImage.setImageResource(activity.favIcons[activity.favState]);

			activity.navbarTitleText.setText(activity.goodsName);
			activity.nameText.setText(activity.goodsName);
			activity.titleText.setText(activity.goodsTitle);
			// price is a double, so unitPrice 12.5 with unit kg shows as ￥12.5/kg, and 12 shows as
			// ￥12.0/kg.
			activity.priceText.setText("￥" + activity.price + "/" + activity.goodsUnit);
			activity.oldPriceText.setText("￥" + content.optString("marketPrice"));
			// setFlags replaces all paint flags, so anti-aliasing is set again next to the
			// strike-through.
			activity.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			activity.appraisalPriceText.setText(content.optString("unitPriceDesc"));
			// The rating row shows only when the goods have a rating.
			String appraisal = content.optString("appraisal");
			activity.appraisalText.setText(appraisal);
			activity.rateLayout.setVisibility(appraisal.length() > 0 ? View.VISIBLE : View.GONE);
			activity.noText.setText("商品编号：" + activity.goodsCode);
			activity.addressText.setText("产地：" + content.optString("origin"));
			activity.brandText.setText("品牌：" + activity.goodsBrandCode);
			activity.modeText.setText("规格：" + activity.goodsSpec);
			activity.exchangeText.setText(content.optString("exchange"));
			activity.noServiceText.setText(activity.goodsNote);
			// Only buyMode "1" relabels the button; any other mode keeps the layout's text.
			if ("1".equals(activity.buyMode)) {
				activity.addToCartButton.setText(R.string.buy_now);
			}

			activity.banner.setupImageUrls(Collections.singletonList(activity.goodsImage), R.drawable.default_banner);
			activity.banner.show();

			// Only a limited sale has an end time; other goods hide the countdown.
			long endTime = content.optLong("endTime");
			// optLong gives 0 when endTime is absent, and 0 counts as no sale end.
			activity.countDownLayout.setVisibility(endTime > 0 ? View.VISIBLE : View.GONE);
			if (endTime > 0) {
				activity.countDownLayout.start(endTime);
			}

			// The line "buy now" submits; checkoutOrder adds the goods code and the quantity.
			PriceInfo line = new PriceInfo();
			line.salesType = content.optString("salesType");
			line.deliveryTime = content.optString("deliveryTime");
			// cartItems is cleared first, so repeated responses leave exactly one line.
			activity.cartItems.clear();
			activity.cartItems.add(line);
		}
	}
}
