/*
 * Matches queued requests whose tag equals the given tag's string form, as set by
 * RequestManager.addToQueue.
 */
package com.solbeno.freshfood.net2;

import com.android.volley.Request;
import com.android.volley.RequestQueue.RequestFilter;

final class TagFilter implements RequestFilter {
	final Object tag;

	TagFilter(Object tag) {
		this.tag = tag;
	}

	@Override
	public boolean apply(Request<?> request) {
		return tag.toString().equals(request.getTag());
	}
}
