/*
 * A Parcelable holder of one string, value, next to two fixed design dimensions of 720 by 1280.
 * writeToParcel writes only value, so CREATOR must read back exactly one string to stay in step
 * with the parcel.
 */
package com.solbeno.freshfood;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the size of the canvas the screens were designed for; ViewUtils scales design pixels by
 * the real screen against it. value is the only field that goes through a parcel.
 */
public class ScreenMetrics implements Parcelable {
	public static final int designWidth = 720;
	public static final int designHeight = 1280;

	public static final Parcelable.Creator<ScreenMetrics> CREATOR = new BeanCreator();

	public String value;

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags are
		// reported.
		return 0;
	}

	// BeanCreator reads value back first, so it is written first.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
	}
}
