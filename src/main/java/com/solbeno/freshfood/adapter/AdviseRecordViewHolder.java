package com.solbeno.freshfood.adapter;

import android.widget.TextView;

/**
 * Keeps the six TextViews of one advise-record row so AdviseRecordAdapter.getView can refill a
 * recycled row without looking them up again.
 */
public final class AdviseRecordViewHolder {
    public TextView orderNumView,stateView, timeView;
    public TextView contentView,replyView, replyTimeView;    
	final AdviseRecordAdapter adapter;

	public AdviseRecordViewHolder(AdviseRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
