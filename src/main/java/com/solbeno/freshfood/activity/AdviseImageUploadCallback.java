package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.net2.UploadCallback;

class AdviseImageUploadCallback implements UploadCallback {

	final AdviseSubActivity activity;

	AdviseImageUploadCallback(AdviseSubActivity adviseSub) {
		activity = adviseSub;
	}

	@Override
	public void onResult(String url) {
		activity.imageUrl = url;
	}

}
