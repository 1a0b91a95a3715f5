/*
 * Starts the camera or the gallery, then the system crop activity, each through
 * startActivityForResult, so every step's result comes back to the calling activity. The static
 * Uris carry state between the steps: takePhoto sets cameraUri before the camera runs, and
 * processImage sets pickedUri before cropping, so the caller reads them in onActivityResult. Only
 * one pick at a time is tracked, since a new call overwrites them.
 */
package com.solbeno.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 取图片：拍照（5001）或从相册选择（5002），再裁剪（5003），结果回到调用者的 onActivityResult。
 * 拍照的照片在 cameraUri；裁剪后的图片在 pickedUri，它是 MediaStore 里的一条图片记录，DATA 列是文件路径
 */
public class ImagePicker {

	public static Uri cameraUri;
	public static Uri pickedUri;

	public static void takePhoto(Activity activity) {
		// The file name carries the current time in ms, so each photo gets its own file.
		cameraUri = Uri.fromFile(newImageFile("camera_"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		activity.startActivityForResult(intent, 5001);
	}

	public static void pickFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 5002);
	}

	/**
	 * 裁剪图片。裁剪的输出文件先登记到 MediaStore，pickedUri 指向这条记录
	 */
	public static void processImage(Activity activity, Uri uri) {
		// 取消拍照时相机没有写出照片，没有可裁剪的图片
		if ("file".equals(uri.getScheme()) && new File(uri.getPath()).length() == 0) {
			return;
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Checked before a MediaStore record is made, so a device with no crop activity leaves
		// pickedUri as it was.
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			ToastUtils.showLong("无法裁剪图片");
			return;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, newImageFile("advise_").getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The record exists before cropping so the crop activity can write into it through
		// EXTRA_OUTPUT.
		pickedUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra("crop", "true");
		// return-data false asks the crop activity to write to EXTRA_OUTPUT instead of putting a
		// bitmap in the result.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, pickedUri);
		// Grants the crop activity read access to the source and write access to the output
		// record.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, 5003);
	}

	private static File newImageFile(String prefix) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}
}
