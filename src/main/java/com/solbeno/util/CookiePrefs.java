/*
 * Thin wrapper over one private SharedPreferences file: the constructor opens it and keeps a
 * single editor. Each save method puts one value and commits it synchronously before returning.
 */
package com.solbeno.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CookiePrefs {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public CookiePrefs(Context context) {
		// Any exception while opening is swallowed and leaves prefs and editor null.
		try {
			prefs = context.getSharedPreferences("launcherstocks2_cookie", Context.MODE_PRIVATE);
			editor = prefs.edit();		

		} catch (Exception e) {
		}
	}

	protected SharedPreferences.Editor getEditor() {
		return this.editor;
	}

	public void saveBoolean(String key, Boolean value) {
		SharedPreferences.Editor edit = this.getEditor();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public void saveInt(String key, Integer value) {
		SharedPreferences.Editor edit = this.getEditor();
		edit.putInt(key, value);
		edit.commit();
	}
	public void saveString(String key, String value) {
		this.getEditor().putString(key, value);
		this.commit();
	}

	protected boolean commit() {
		return this.editor.commit();
	}

	public SharedPreferences getPreferences(){
		return this.prefs;
	}

	
}
