package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class TabCartDeleteDialogListener implements DialogInterface.OnClickListener {
	final TabCartActivity activity;
	final String title;

	TabCartDeleteDialogListener(TabCartActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TabCartActivity.requestDelete(activity, title);
	}
}
