/*
 * Handles the cancel button of the download dialog. After closing the dialog it sets the updater's
 * cancelled flag, which the download loop checks after each chunk it writes, and then reports
 * false to the callback if one is set.
 */
package com.solbeno.util;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener{

	private final AppUpdater updater;
	
	DownloadCancelListener(AppUpdater updater){
		this.updater = updater;
	}

	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // 设置取消状态
        updater.cancelled = true;
        if(null != updater.callback){
        	updater.callback.onUpdateChecked(false);
        }
    }
}
