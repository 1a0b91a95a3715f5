/*
 * Caches the four views of one point row; PointRecordAdapter keeps it as the row tag and rebinds
 * the listener on orderIdView at each reuse.
 */
package com.solbeno.freshfood.adapter;

import android.widget.TextView;

public final class PointViewHolder {
	public TextView timeView;
	public TextView pointView;
	public TextView contentView;
	public TextView orderIdView;
    final PointRecordAdapter owner;
    public PointViewHolder(PointRecordAdapter owner) {
    	this.owner = owner;
	}
}
