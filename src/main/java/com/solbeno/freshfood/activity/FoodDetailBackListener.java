/*
 * Click handler that finishes the food detail screen and returns to the previous screen in the
 * stack.
 */
package com.solbeno.freshfood.activity;

import android.view.View;

class FoodDetailBackListener implements View.OnClickListener {

	final FoodDetailActivity activity;

	FoodDetailBackListener(FoodDetailActivity foodDetailActivity) {
		activity = foodDetailActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
