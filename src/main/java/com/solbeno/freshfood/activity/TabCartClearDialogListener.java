package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class TabCartClearDialogListener implements DialogInterface.OnClickListener {
	final TabCartActivity activity;
	final String title;

	TabCartClearDialogListener(TabCartActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TabCartActivity.requestDelete(activity, title);
	}
}
