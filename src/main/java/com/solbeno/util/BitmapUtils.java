/*
 * Static helpers that each build a new ARGB_8888 bitmap from the one given: a circle cut from the
 * centre square, a box blur made of two one-dimensional passes, and a filtered scale.
 */
package com.solbeno.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片处理：圆形、模糊、缩放
 */
public class BitmapUtils {

	/**
	 * 取图片中间的正方形裁成圆形，圆外透明
	 */
	public static Bitmap roundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first as a mask; SRC_IN then keeps the source only where the circle
		// is opaque.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Negative offsets centre the longer side: a 300x200 image gives size 200 and is drawn at
		// x -50.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	/**
	 * 方框模糊：每个像素取横向、再取纵向 radius 范围内的平均值
	 */
	public static Bitmap blurBitmap(Bitmap bitmap, float radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int r = Math.round(radius);
		int[] pixels = new int[w * h];
		int[] temp = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		boxBlur(pixels, temp, w, h, r, true);
		// Rows are blurred into temp, then columns from temp back into pixels, which together make
		// the two-dimensional box blur.
		boxBlur(temp, pixels, w, h, r, false);
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		output.setPixels(pixels, 0, w, 0, 0, w, h);
		return output;
	}

	/**
	 * 一维平均：边缘处只取图内的像素
	 */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, red = 0, green = 0, blue = 0, n = 0;
				for (int k = -r; k <= r; k++) {
					int sx = horizontal ? x + k : x;
					int sy = horizontal ? y : y + k;
					// Neighbours outside the image are skipped, so edge pixels average fewer
					// samples: with r 2 a corner pixel averages 3 in each pass instead of 5.
					if (sx < 0 || sx >= w || sy < 0 || sy >= h) {
						continue;
					}
					int c = src[sy * w + sx];
					// The unsigned shift keeps alpha in 0 to 255; a signed shift would carry the
					// top bit into the sum.
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					green += (c >> 8) & 0xff;
					blue += c & 0xff;
					n++;
				}
				dst[y * w + x] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
			}
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
