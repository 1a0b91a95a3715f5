/*
 * Shows CouponItem entries as list_item_redbag rows with number, status, name, face value, scope
 * and validity, all as plain text. getView inflates a row only when none is offered for reuse and
 * keeps its six TextViews in a RedBagViewHolder set as the tag. It then rebinds them from the
 * coupon at that position.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.model.CouponItem;

import java.util.ArrayList;
import java.util.List;

public class RedBagAdapter extends BaseAdapter {
	private Context context;
	private List<CouponItem> redBags = new ArrayList<CouponItem>();
	private LayoutInflater inflater;

	/**
	 * Leaves context and inflater null and redBags as the empty list, so getCount reports 0.
	 */
	public RedBagAdapter() {
		super();
	}

	public RedBagAdapter(Context context,
			List<CouponItem> redBags) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.redBags = redBags;
	}

	@Override
	public int getCount() {
		return redBags.size();
	}

	/**
	 * getItem returns null and getItemId returns 0; rows are bound by index into redBags.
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
		RedBagViewHolder holder;
		if (convertView == null) {
			holder = new RedBagViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_redbag, null);
			holder.numView = (TextView) convertView
					.findViewById(R.id.TextRedBagNum);
			holder.useTimeView = (TextView) convertView
					.findViewById(R.id.TextUseTime);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.TextName);
			holder.parValueView = (TextView) convertView
					.findViewById(R.id.TextParValue);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.TextContent);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.TextTime);
			convertView.setTag(holder);
		} else {
			holder = (RedBagViewHolder) convertView.getTag();
		}
		// Example: number 7 shows as "NO.7".
		holder.numView.setText("NO."+redBags.get(position).number);
		// The status string goes into useTimeView.
		holder.useTimeView.setText(redBags.get(position).status);
		holder.nameView.setText(redBags.get(position).name);
		holder.parValueView.setText(redBags.get(position).parValue);
		holder.contentView.setText(redBags.get(position).scope);
		holder.timeView.setText(redBags.get(position).validity);
		return convertView;
	}
}
