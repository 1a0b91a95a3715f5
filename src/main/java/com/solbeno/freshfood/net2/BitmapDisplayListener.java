/*
 * Renders one ImageLoader result into an ImageView using the display mode chosen in
 * ApiClient.loadImage. ImageLoader may first call onResponse with no bitmap, which shows
 * defaultResId as a placeholder, and call again once the bitmap arrives. A failed fetch shows
 * errorResId, and a null view is skipped.
 */
package com.solbeno.freshfood.net2;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.VolleyError;
import com.solbeno.util.BitmapUtils;

final class BitmapDisplayListener implements ImageListener {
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
	public void onResponse(ImageContainer response, boolean isImmediate) {
		String requestUrl = response.getRequestUrl();
		if (imageView != null) {
			Bitmap bitmap = response.getBitmap();
			if (bitmap != null) {
				// Display modes: 0 as loaded, 1 round, 2 blurred, 3 scaled to width x height
				if (displayMode == 0) {
					imageView.setImageBitmap(bitmap);
				} else if (displayMode == 1) {
					Bitmap roundBitmap = BitmapUtils.roundBitmap(bitmap);
					imageView.setImageBitmap(roundBitmap);
				} else if (displayMode == 2) {
					Log.i("tag", requestUrl);
					Bitmap blurredBitmap = BitmapUtils.blurBitmap(bitmap, 10.0f);
					imageView.setImageBitmap(blurredBitmap);
				} else if (displayMode == 3) {
					Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, width,
					                                             height);
					imageView.setImageBitmap(scaledBitmap);
				}
			} else {
				imageView.setImageResource(defaultResId);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (imageView != null) {
			imageView.setImageResource(errorResId);
		}
	}

}
