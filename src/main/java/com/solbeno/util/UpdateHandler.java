/*
 * Runs DownloadThread's messages on the handler's thread: what 1 moves the progress bar to
 * updater.progress, what 2 installs the downloaded package, and other codes are ignored. Both
 * cases are skipped when the updater has no context.
 */
package com.solbeno.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler{
	
	final AppUpdater updater;
	
	UpdateHandler(AppUpdater updater){
		this.updater = updater;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 正在下载
        case 1:
            // 设置进度条位置
        	if(null != updater.context){
        		updater.progressBar.setProgress(updater.progress);
        	}
            break;
        case 2:
            // 下载完毕(也就表示更新完毕)，安装新的应用
        	if(null != updater.context){
        		updater.installApk();
        	}
            break;
        default:
            break;
        }
    }
}
