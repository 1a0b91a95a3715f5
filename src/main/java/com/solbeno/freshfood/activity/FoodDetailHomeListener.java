/*
 * Click handler that opens the main screen from food detail. The detail screen is not finished, so
 * it stays in the back stack.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.view.View;

class FoodDetailHomeListener implements View.OnClickListener {

	final FoodDetailActivity activity;

	FoodDetailHomeListener(FoodDetailActivity foodDetailActivity) {
		activity = foodDetailActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
