package com.solbeno.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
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

	static String apkUrl;
	private static String updateInfo;
	private static String versionName;

	String fileName = "appupdate";
	String savePath;
	int progress;
	boolean cancelled = false;

	Context context;
	Handler handler = new UpdateHandler(this);
	ProgressBar progressBar;
	Dialog dialog;
	UpdateCallback callback;

	public AppUpdater(Activity context) {
		this.context = context;
	}

	public static String getStoragePath(Context context) {
		String path = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().toString() : context.getFilesDir()
				.getAbsolutePath();
		return path;
	}

	/**
	 * 获取软件版本号
	 */
	private String getVersionName(Context context) {
		String versioncode = "0";
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionName
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versioncode = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versioncode;
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showUpdateDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("更新V" + versionName + "版");
		if (updateInfo != null) {
			builder.setMessage(updateInfo);
		} else {
			builder.setMessage(R.string.soft_update_info);
		}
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
		dialog = builder.create();
		dialog.show();
		// 下载文件
		startDownload();
	}
	
	/**
	 * 开始下载
	 */
	private void startDownload(){
		new DownloadThread(this).start();
	}

	/**
	 * 安装APK文件
	 */
	final void installApk() {
		File apkfile = new File(savePath, fileName);
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
		int idx = fileName.indexOf(".");
		fileName = fileName.substring(0, idx);
		this.versionName = versionName;
		this.updateInfo = updateInfo;
	}
	/**
	 * 检查软件是否有更新版本
	 */
	public void checkUpdate(boolean force) {
		if (force) {
			showDownloadProgress();
		} else {
			boolean needUpdate = needUpdate();
			if (needUpdate) {
				showUpdateDialog();
			} else if (callback != null) {
				callback.onUpdateChecked(false);
			}
		}

	}
	
	public boolean needUpdate(){
		String versionCode = getVersionName(context);
		int v_new = versionName.compareTo(versionCode);
		if (v_new > 0) {
			return true;
		}
		return false;
	}

}
