/*
 * Handles the photo source dialog on the advice screen: item 0 takes a photo and item 1 picks one
 * from the gallery.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

import com.solbeno.util.ImagePicker;

class PhotoChoiceClickListener implements DialogInterface.OnClickListener {

	final AdviseSubActivity activity;

	PhotoChoiceClickListener(AdviseSubActivity adviseSub) {
		activity = adviseSub;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed before the picker starts; any other index only closes the dialog.
		dialog.dismiss();
		switch (which) {
		case 0: {
			ImagePicker.takePhoto(activity);
			break;
		}
		case 1: {
			ImagePicker.pickFromGallery(activity);
			break;
		}
		default: {
			// do nothing
			break;
		}
		}
	}

}
