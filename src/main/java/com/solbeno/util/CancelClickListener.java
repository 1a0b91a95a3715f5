/*
 * Handles the cancel button of the update question dialog: it closes the dialog and tells the
 * updater's callback, if one is set, that no update will be made.
 */
package com.solbeno.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	
	final AppUpdater updater;
	
	CancelClickListener(AppUpdater updater){
		this.updater = updater;
	}

	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        if(null != updater.callback){
        	updater.callback.onUpdateChecked(false);
        }
    }
}
