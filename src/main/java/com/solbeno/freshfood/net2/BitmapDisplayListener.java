package com.solbeno.freshfood.net2;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.b.a.a.u;
import com.b.a.a.v;
import com.b.a.ab;
import com.solbeno.util.BitmapUtils;

final class BitmapDisplayListener implements v {
	final ImageView imageView;
	final int displayMode;
	final int width;
	final int height;
	final int errorResId;
	final int defaultResId;

	BitmapDisplayListener(ImageView imageView, int displayMode, int width,
	                      int height, int errorResId, int defaultResId) {
		this.imageView = imageView;
		this.displayMode = displayMode;
		this.width = width;
		this.height = height;
		this.errorResId = errorResId;
		this.defaultResId = defaultResId;
	}

	@Override
	public void a(u response, boolean isImmediate) {
		String requestUrl = response.b();
		if (imageView != null) {
			Bitmap bitmap = response.a();
			if (bitmap != null) {
				// Display modes: 0 as loaded, 1 round, 2 blurred, 3 scaled to width x height
				if (displayMode == 0) {
					imageView.setImageBitmap(bitmap);
				} else if (displayMode == 1) {
					Bitmap roundBitmap = BitmapUtils.roundBitmap(bitmap);
					imageView.setImageBitmap(roundBitmap);
				} else if (displayMode == 2) {
					Log.i("tag", requestUrl);
					Bitmap roundBitmap = BitmapUtils.blurBitmap(bitmap, 10.0f);
					imageView.setImageBitmap(roundBitmap);
				} else if (displayMode == 3) {
					Bitmap roundBitmap = BitmapUtils.scaleBitmap(bitmap, width,
					                                             height);
					imageView.setImageBitmap(roundBitmap);
				}
			} else {
				imageView.setImageResource(errorResId);
			}
		}
	}

	@Override
	public void a(ab error) {
		if (imageView != null) {
			imageView.setImageResource(defaultResId);
		}
	}

}
