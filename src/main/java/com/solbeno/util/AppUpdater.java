/*
 * Drives the in-app update flow: setUpdateInfo records the new package's URL, version and notes,
 * and checkUpdate either asks the user first or goes straight to the download dialog.
 * DownloadThread then writes the package into the app's files directory, while UpdateHandler moves
 * the progress bar and finally calls installApk. The listener classes, the thread and the handler
 * all reach back into this object's package-private fields, so those fields are the shared state
 * of one update run. setUpdateInfo must be called before checkUpdate, because needUpdate splits
 * versionName and the thread opens apkUrl.
 */
package com.solbeno.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.solbeno.buynow.R;

import java.io.File;

/**
 * 检查软件更新
 * 
 */
public class AppUpdater {

	/**
	 * Static, so every instance shares the last URL set; DownloadThread reads it through the class
	 * rather than through its updater.
	 */
	static String apkUrl;
	private static String updateInfo;
	private static String versionName;

	/**
	 * Name of the saved package inside savePath; setUpdateInfo replaces it with the URL's last
	 * path segment, cut at its first dot.
	 */
	String fileName = "appupdate";
	String savePath;
	/**
	 * Percent downloaded, written by DownloadThread and read on the handler's thread when message
	 * 1 arrives.
	 */
	int progress;
	/**
	 * Set by DownloadCancelListener and checked by the download loop after each chunk;
	 * startDownload clears it so that an earlier cancel does not stop a new run.
	 */
	boolean cancelled = false;

	Context context;
	/**
	 * Created on the thread that builds the AppUpdater, so progress and install messages posted by
	 * DownloadThread are handled on that thread.
	 */
	Handler handler = new UpdateHandler(this);
	ProgressBar progressBar;
	Dialog dialog;
	UpdateCallback callback;

	public AppUpdater(Activity context) {
		this.context = context;
	}

	/**
	 * The app's own storage: no other app can replace the package there before it is installed.
	 */
	public static String getStoragePath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * 获取软件版本号
	 */
	private String getVersionName(Context context) {
		// Returned unchanged if the package lookup fails, so needUpdate then compares against
		// version 0.
		String name = "0";
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionName
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			name = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showUpdateDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("更新V" + versionName + "版");
		// Falls back to the app's string resource when no notes were given.
		if (updateInfo != null) {
			builder.setMessage(updateInfo);
		} else {
			builder.setMessage(R.string.soft_update_info);
		}
		// The positive button carries the cancel label and reports false through
		// CancelClickListener; the negative button starts the download.
		builder.setPositiveButton("取消", new CancelClickListener(this));
		builder.setNegativeButton("确定更新", new UpdateClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * 显示下载进度对话框
	 */
	final void showDownloadProgress() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.soft_update_cancel,
				new DownloadCancelListener(this));
		// Stored in the dialog field before the thread starts, because DownloadThread dismisses it
		// when it ends.
		dialog = builder.create();
		dialog.show();
		// 下载文件
		startDownload();
	}
	
	/**
	 * 开始下载
	 */
	private void startDownload(){
		cancelled = false;
		new DownloadThread(this).start();
	}

	/**
	 * 安装APK文件
	 */
	final void installApk() {
		// Returns without doing anything when the package is absent, for example when the download
		// failed or was cancelled before the file was created.
		File apkfile = new File(savePath, fileName);
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件: the installer reads the app's own file through the FileProvider
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority is the package name plus .fileprovider, which must match a FileProvider
		// declared for this app, and the file must lie in a directory that provider shares.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile),
				"application/vnd.android.package-archive");
		// NEW_TASK lets the start work from a non-activity context, and the read grant lets the
		// installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
	
	public void setCallback(UpdateCallback callback){
		this.callback = callback;
	}

	/**
	 * 设置新版本信息
	 * @param apkUrl
	 * @param versionName
	 * @param updateInfo
	 */
	public void setUpdateInfo(String apkUrl,String versionName,String updateInfo){
		this.apkUrl = apkUrl;
		String[] pieces = this.apkUrl.split("/");
		this.fileName = pieces[pieces.length - 1];
		// Example: a URL ending in /shop-2.1.apk leaves shop-2.1.apk as the last piece, and
		// cutting at the first dot leaves shop-2.
		int idx = fileName.indexOf(".");
		if (idx >= 0) {
			fileName = fileName.substring(0, idx);
		}
		this.versionName = versionName;
		this.updateInfo = updateInfo;
	}
	/**
	 * 检查软件是否有更新版本
	 */
	public void checkUpdate(boolean force) {
		// force skips both the version comparison and the question dialog and starts downloading
		// at once.
		if (force) {
			showDownloadProgress();
		} else {
			if (needUpdate()) {
				showUpdateDialog();
			} else if (callback != null) {
				callback.onUpdateChecked(false);
			}
		}

	}
	
	/**
	 * Compares the versions part by part as numbers ("1.10" is newer than "1.9"); a missing part counts as 0.
	 */
	public boolean needUpdate(){
		String installedVersion = getVersionName(context);
		String[] newParts = versionName.split("\\."), oldParts = installedVersion.split("\\.");
		int comparison = 0;
		// The loop stops at the first differing part. Parts are compared by length first and then
		// as text, which orders digit strings as numbers when they have no leading zeros. For 1.10
		// against 1.9, the second parts have lengths 2 and 1, so comparison is 1 and an update is
		// needed; 2.0 against 2 compares 0 with the padded 0 and stays equal.
		for (int i = 0; comparison == 0 && i < Math.max(newParts.length, oldParts.length); i++) {
			String n = i < newParts.length ? newParts[i] : "0", o = i < oldParts.length ? oldParts[i] : "0";
			comparison = n.length() != o.length() ? n.length() - o.length() : n.compareTo(o);
		}
		if (comparison > 0) {
			return true;
		}
		return false;
	}

}
