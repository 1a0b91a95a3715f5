/*
 * Holds the single Volley RequestQueue and ImageLoader the app shares, plus one retry policy
 * applied to every queued request. init must run first: until then getImageLoader throws and
 * addToQueue would dereference a null queue. Requests are tagged with their context's string, so
 * cancelAll can drop an activity's pending requests.
 */
package com.solbeno.freshfood.net2;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

public class RequestManager {
	public static final String TAG = RequestManager.class.getSimpleName();

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;
	private static RetryPolicy retryPolicy;

	private RequestManager() {
	}

	public static ImageLoader getImageLoader() {
		if (imageLoader != null) {
			return imageLoader;
		} else {
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// The first timeout is 20000 ms, with one retry and a backoff of 1.0. The retry therefore
		// waits 20000 + 20000 × 1.0 = 40000 ms, so a request that never answers fails after about
		// a minute.
		retryPolicy = new DefaultRetryPolicy(20000, 1, 1.0f);
	}

	public static <T> void addToQueue(Request<T> request, Object tag) {
		request.setRetryPolicy(retryPolicy);
		// The tag is set as its string, which cancelAll's TagFilter matches
		request.setTag(tag != null ? tag.toString() : null);
		requestQueue.add(request);
	}

	public static void cancelAll(Object tag) {
		// A null tag is refused because TagFilter calls toString on it.
		if (tag == null) {
			throw new IllegalArgumentException(
			                                   "Cannot cancelAll with a null tag");
		}
		requestQueue.cancelAll(new TagFilter(tag));
	}
}
