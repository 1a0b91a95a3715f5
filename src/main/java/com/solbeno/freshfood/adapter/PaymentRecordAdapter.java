/*
 * Binds a list of entries to rows showing their time, amount and remark. Each inflated row and its
 * PaymentViewHolder are reused through the view tag, and entries are read straight from the list
 * on each call.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.model.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Address entries: time, amount and remark fill the time, money and content fields.
 */
public class PaymentRecordAdapter extends BaseAdapter {
	
	/**
	 * Replaced as a whole by the two-argument constructor; the no-arg form keeps an empty list, so
	 * getCount is 0.
	 */
	private List<Address> payments = new ArrayList<Address>();
	
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * Leaves inflater and context unset; with the empty list no row is ever requested.
	 */
	public PaymentRecordAdapter() {
		
	}
	
	public PaymentRecordAdapter(Context context, List<Address> payments) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.payments = payments;
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentViewHolder holder = null;
		// Only a new row looks up its three text views; a recycled row gets them back from its tag
		// without calling findViewById.
		if (convertView == null) {
			holder = new PaymentViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_payment_record, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.TextTime);
			holder.moneyView = (TextView) convertView.findViewById(R.id.TextMoney);
			holder.contentView = (TextView) convertView.findViewById(R.id.TextContent);

			convertView.setTag(holder);
		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}

		// All three fields are set on each call, so a recycled row never keeps text from an
		// earlier entry.
		holder.timeView.setText(payments.get(position).time);
		holder.moneyView.setText(payments.get(position).amount);
		holder.contentView.setText(payments.get(position).remark);
		return convertView;
	}
}
