/*
 * Upload callback that stores the URL returned by an upload in the advice screen's imageUrl field.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.net2.UploadCallback;

class AdviseTextSetter implements UploadCallback {

	final AdviseSubActivity activity;

	AdviseTextSetter(AdviseSubActivity adviseSub) {
		activity = adviseSub;
	}

	@Override
	public void onResult(String url) {
		activity.imageUrl = url;
	}

}
