/*
 * Receives the result of an update check; every shown caller passes false.
 */
package com.solbeno.util;

public interface UpdateCallback {

	public void onUpdateChecked(boolean hasUpdate);
}
