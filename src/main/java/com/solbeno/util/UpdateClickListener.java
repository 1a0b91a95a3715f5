/*
 * Handles the confirm button of the update question dialog: it closes that dialog and opens the
 * download progress dialog, which starts the download thread.
 */
package com.solbeno.util;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener{

	final AppUpdater updater;
	
	UpdateClickListener(AppUpdater updater){
		this.updater = updater;
	}

	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // 显示下载对话框
        updater.showDownloadProgress();
    }
}
