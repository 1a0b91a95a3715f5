package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.net2.UploadCallback;

class AdviseImageUploadCallback implements UploadCallback {

	final AdviseSubActivity activity;

	AdviseImageUploadCallback(AdviseSubActivity adviseSub) {
		activity = adviseSub;
	}

	@Override
	public void onResult(String arg0) {
		activity.imageUrl = arg0;
	}

}
