package com.solbeno.freshfood.net2;

import com.b.a.p;
import com.b.a.t;

final class TagFilter implements t {
	final Object tag;

	TagFilter(Object tag) {
		this.tag = tag;
	}

	@Override
	public boolean a(p<?> request) {
		return tag.toString().equals(request.b());
	}
}
