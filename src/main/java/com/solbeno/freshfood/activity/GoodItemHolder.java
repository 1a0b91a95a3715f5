/*
 * View holder for a goods row, keeping the views for two goods side by side.
 */
package com.solbeno.freshfood.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品项类型
 */
class GoodItemHolder {
	ImageView image1;
	TextView name1;
	TextView price1;
	TextView weight1;

	ImageView image2;
	TextView name2;
	TextView price2;
	TextView weight2;

	final SportIntroduceActivity activity;

	GoodItemHolder(SportIntroduceActivity activity) {
		this.activity = activity;
	}
}
