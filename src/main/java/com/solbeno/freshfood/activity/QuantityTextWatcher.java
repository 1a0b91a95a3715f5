/*
 * Keeps the food screen's quantity in step with its text field, and enables add-to-cart only for a
 * positive quantity.
 */
package com.solbeno.freshfood.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solbeno.buynow.R;
import com.solbeno.util.ToastUtils;

class QuantityTextWatcher implements TextWatcher {

	final FoodInfoActivity activity;

	QuantityTextWatcher(FoodInfoActivity foodInfo) {
		activity = foodInfo;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		try {
			activity.quantity = Integer.valueOf(editable.toString());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text counts as 0.
			activity.quantity = 0;
		}
		// When buyMode is "2" and canAddMore is false, a nonzero entry is reset to "0". That edit
		// re-enters this method with 0, fails this test, and stops.
		if (activity.quantity != 0 && !activity.canAddMore && activity.buyMode.equals("2")) {
			editable.clear();
			editable.append("0");
			activity.quantity = 0;
			ToastUtils.showShortResId(R.string.exceed_limited_max_count);
		}
		activity.addToCartButton.setEnabled(activity.quantity > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
