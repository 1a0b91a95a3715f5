/*
 * Binds a list of ProductInfo records to rows of list_item_advise_record, showing order code,
 * state, time and the question, plus the reply and reply time for handled records. getView
 * inflates a row once and keeps its TextViews in an AdviseRecordViewHolder stored as the view tag.
 * On reuse it refills those views from the record at the requested position.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class AdviseRecordAdapter extends BaseAdapter {
	private Context context;
	private List<ProductInfo> items = new ArrayList<ProductInfo>();
	private LayoutInflater inflater;

	/**
	 * Leaves context and inflater null and items as the empty list, so getCount reports 0.
	 */
	public AdviseRecordAdapter() {
		super();
	}

	public AdviseRecordAdapter(Context context, List<ProductInfo> records) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The caller's list is stored by reference, and getCount and getView read it directly.
		this.items = records;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position; rows are bound by index
	 * into items instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdviseRecordViewHolder holder;
		if (convertView == null) {
			holder = new AdviseRecordViewHolder(this);
			// Inflated without a parent, so layout_ attributes on the XML root are not applied.
			convertView = inflater.inflate(R.layout.list_item_advise_record,
					null);
			holder.orderNumView = (TextView) convertView
					.findViewById(R.id.TextOrderNum);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.TextState);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.TextTime);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.TextContent);
			holder.replyView = (TextView) convertView
					.findViewById(R.id.TextReply);			
			holder.replyTimeView = (TextView) convertView
					.findViewById(R.id.TextReplyTime);	
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (AdviseRecordViewHolder) convertView.getTag();
		}
		holder.orderNumView.setText(items.get(position).orderCode);
		holder.stateView.setText(items.get(position).state);
		holder.timeView.setText(items.get(position).time);
		// The question gets a "Q:" prefix, e.g. content "late" shows as "Q:late".
		holder.contentView.setText("Q:"+items.get(position).content);
		// Reply and reply time show only for handled entries. The else branch hides them again on
		// recycled rows.
		if (items.get(position).handled) {
			holder.replyView.setVisibility(View.VISIBLE);
			holder.replyTimeView.setVisibility(View.VISIBLE);
			// Example: reply "ok" shows as "A:ok", and the reply time is wrapped in parentheses.
			holder.replyView.setText("A:"+items.get(position).reply);
			holder.replyTimeView.setText("("+items.get(position).replyTime+")");
		} else {
			holder.replyView.setVisibility(View.GONE);
			holder.replyTimeView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
