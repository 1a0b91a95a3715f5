package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final UserTabMyActivity activity;

	CancelClickListener(UserTabMyActivity my) {
		activity = my;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
