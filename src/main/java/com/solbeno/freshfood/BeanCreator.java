/*
 * Rebuilds a ScreenMetrics from a Parcel by reading one string into value, so the parcel must hold
 * that string at the read position.
 */
package com.solbeno.freshfood;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanCreator implements Parcelable.Creator<ScreenMetrics> {
	@Override
	public ScreenMetrics createFromParcel(Parcel source) {
		ScreenMetrics metrics = new ScreenMetrics();
		metrics.value = source.readString();
		return metrics;
	}

	@Override
	public ScreenMetrics[] newArray(int size) {
		return new ScreenMetrics[size];
	}
}
