/*
 * Fetches the package at AppUpdater.apkUrl off the main thread and writes it under the updater's
 * fileName into a download folder inside the app's files directory. After every read it stores a
 * percentage in updater.progress and posts message 1 to the updater's handler. When the stream
 * ends it posts message 2, which makes the handler install the file. The updater's dialog must be
 * set before start, because the thread dismisses it at the end whether the download finished,
 * failed or was cancelled.
 */
package com.solbeno.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread{

	final AppUpdater updater;
	
	DownloadThread(AppUpdater updater){
		this.updater = updater;
	}

	@Override
    public void run() {
        try {
            // 获得存储路径
            String filePath = AppUpdater.getStoragePath(updater.context) + "/";
                
                // savePath is set only here, so installApk can find the file only after this
                // thread has run.
                updater.savePath = filePath + "download";
                
                URL url = new URL(AppUpdater.apkUrl);
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();

                File file = new File(updater.savePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }
                // An existing file with the same name is overwritten, because FileOutputStream
                // truncates it.
                File apkFile = new File(updater.savePath, updater.fileName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // 计算进度条位置
                    updater.progress = (int) (((float) count / length) * 100);
                    updater.handler.sendEmptyMessage(1);
                    // A read of zero or less ends the loop and triggers installation; leaving the
                    // loop through cancelled skips message 2, so nothing is installed.
                    if (numread <= 0) {
                        // 下载完成
                        updater.handler.sendEmptyMessage(2);
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!updater.cancelled);// 点击取消就停止下载
                fos.close();
                is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 取消下载对话框显示
        updater.dialog.dismiss();
    }
}
