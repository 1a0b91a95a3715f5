package com.solbeno.freshfood.net2;

import android.content.Context;

import com.b.a.a.aa;
import com.b.a.a.o;
import com.b.a.f;
import com.b.a.p;
import com.b.a.s;
import com.b.a.y;

public class RequestManager {
	public static final String TAG = RequestManager.class.getSimpleName();

	private static s requestQueue;
	private static o imageLoader;
	private static y retryPolicy;

	private RequestManager() {
	}

	public static o getImageLoader() {
		if (imageLoader != null) {
			return imageLoader;
		} else {
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}

	public static void init(Context context) {
		requestQueue = aa.a(context);
		imageLoader = new o(requestQueue, new BitmapCache());
		retryPolicy = new f(20000, 1, 1.0f);
	}

	public static <T> void addToQueue(p<T> request, Object tag) {
		request.a(retryPolicy);
		// The tag is set as an Object so that cancelAll can match it
		request.a(tag != null ? (Object) tag.toString() : null);
		requestQueue.a(request);
	}

	public static void cancelAll(Object tag) {
		if (tag == null) {
			throw new IllegalArgumentException(
			                                   "Cannot cancelAll with a null tag");
		}
		requestQueue.a(new TagFilter(tag));
	}
}
