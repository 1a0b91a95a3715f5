/*
 * Click handler that closes the city selection screen and returns to whichever screen opened it.
 */
package com.solbeno.freshfood.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final CitySelectActivity activity;

	FinishClickListener(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
