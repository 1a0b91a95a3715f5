package com.solbeno.freshfood.adapter;

import android.content.Intent;
import android.view.View;

import com.solbeno.freshfood.activity.OrderViewActivity;

class OpenOrderClickListener implements View.OnClickListener {
	final int position;
	final AccountRecordAdapter adapter;

	OpenOrderClickListener(AccountRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				OrderViewActivity.class);
		// The record's order code travels as the "code" extra. The opened activity gets nothing else
		// from this row.
		intent.putExtra("code", adapter.records.get(position).orderCode);
		adapter.context.startActivity(intent);
	}
}
