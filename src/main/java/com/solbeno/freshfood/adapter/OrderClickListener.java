package com.solbeno.freshfood.adapter;

import android.content.Intent;
import android.view.View;

import com.solbeno.freshfood.activity.OrderViewActivity;

/**
 * Looks up the record at click time by the position bound in getView, and passes its orderCode as the
 * "code" extra.
 */
class OrderClickListener implements View.OnClickListener {
    final PointRecordAdapter adapter;
    final int position;
    OrderClickListener(PointRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OrderViewActivity.class);
		intent.putExtra("code", adapter.points.get(position).orderCode);
		adapter.context.startActivity(intent);
    }
}
