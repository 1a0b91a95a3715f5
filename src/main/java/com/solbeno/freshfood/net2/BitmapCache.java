/*
 * In-memory bitmap cache for Volley's ImageLoader, keyed by the string ImageLoader supplies. Once
 * the total byte size passes the cap, the least recently used bitmaps are evicted.
 */
package com.solbeno.freshfood.net2;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapCache implements ImageCache {
	private LruCache<String, Bitmap> cache;

	public BitmapCache() {
		// The cap is 10 × 1024 × 1024 = 10,485,760 bytes. A 500×500 ARGB_8888 bitmap takes 2000 ×
		// 500 = 1,000,000 bytes, so about ten fit.
		int maxSize = 10 * 1024 * 1024;
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
