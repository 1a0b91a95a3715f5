/*
 * Feeds a ListView with account records held as PageInfo. Row views are reused through a view
 * holder stored in the row's tag. Each row shows time, remark and a signed, coloured amount. A
 * record of type "1" also shows its order code. On every bind, the order code view gets a new
 * OpenOrderClickListener carrying the row's position.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountRecordAdapter extends BaseAdapter {
	
	/**
	 * Replaced by the constructor's list, which is kept by reference and read on each getCount and
	 * getView.
	 */
	List<PageInfo> records = new ArrayList<PageInfo>();
	
	private LayoutInflater inflater;
	
	Context context;
	
	/**
	 * records must be non-null, since getCount calls size on it.
	 */
	public AccountRecordAdapter(Context context, List<PageInfo> records) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position yields null here and id 0 below, so rows reach their data only through
		// records.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderSummaryViewHolder holder = null;
		// A null convertView means nothing to recycle, so a row is inflated and its holder kept as
		// the tag. Otherwise the holder from that earlier inflate is reused.
		if (convertView == null) {
			holder = new OrderSummaryViewHolder(this);
			// Inflating with a null parent drops the root layout parameters declared in the XML.
			convertView = inflater.inflate(R.layout.list_item_account_record, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.TextTime);
			holder.moneyView = (TextView) convertView.findViewById(R.id.TextMoney);
			holder.noteView = (TextView) convertView.findViewById(R.id.TextNote);
			holder.orderNumView = (TextView)   convertView.findViewById(R.id.TextOrderNum);
			convertView.setTag(holder);
		} else {
			holder = (OrderSummaryViewHolder) convertView.getTag();
		}
		// 复用的视图也要绑定当前行的位置
		holder.orderNumView.setOnClickListener(new OpenOrderClickListener(this, position));

		holder.timeView.setText(records.get(position).time);
		// A type of "1" shows the order number and the amount with "-" in green. Anything else,
		// including null, shows "+" in red. For example, amount "12.50" becomes "-12.50" or
		// "+12.50".
		if ("1".equals(records.get(position).type)) {
			holder.noteView.setText(records.get(position).remark + ",订单编号 : ");
			holder.orderNumView.setText(records.get(position).orderCode);
			holder.moneyView.setTextColor(0xFF00FF00);
			holder.moneyView.setText("-" + records.get(position).amount);
		}else{
			holder.noteView.setText(records.get(position).remark);
			// Clearing the text matters because a recycled row may still show an order code from a
			// type "1" record.
			holder.orderNumView.setText("");
			holder.moneyView.setTextColor(0xFFFF0000);
			holder.moneyView.setText("+" + records.get(position).amount);
		}
		return convertView;
	}
}
