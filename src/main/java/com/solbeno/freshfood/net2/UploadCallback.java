/*
 * Receives the uploaded image's URL, or "-1" when the upload reports failure.
 */
package com.solbeno.freshfood.net2;

public interface UploadCallback {
	public void onResult(String url);
}
