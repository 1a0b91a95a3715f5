/*
 * Reuses a single static Toast, so a new message replaces the one on screen instead of queueing
 * behind it. init must run before any show method, because the toast and the resource lookups use
 * the stored context. cancel hides the toast and drops it, so the next show builds a new one.
 */
package com.solbeno.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

	private static Toast toast;
	
	private static Context context;

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
	
	public static void showShortResId(int textId) {
		showShort(context.getText(textId));
	}

	public static void init(Context context) {
		// Whatever context is given is held in a static field until init is called again.
		ToastUtils.context = context;
	}


	public static void showShort(CharSequence msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			// An existing toast keeps the context it was made with and only changes its text and
			// duration.
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

    public static void uninit() {
        cancel();
        Log.e("", "ToastUtils, uninit(), sContext = " + context);
    }

	public static void showLongResId(int textId) {
		showLong(context.getText(textId));
	}

    public static void showLong(CharSequence msg) {
        Log.e("", "ToastUtils, showLong(), sContext = " + context);
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        
        toast.show();
    }
}
