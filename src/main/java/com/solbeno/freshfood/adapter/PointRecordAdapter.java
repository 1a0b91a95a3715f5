/*
 * Lists point records with time, signed points, remark and order code, reusing rows through
 * PointViewHolder tags. On every bind, the order code view gets an OrderClickListener for its
 * position. That listener opens OrderViewActivity with the record's orderCode as the "code" extra.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.model.PointRecord;

import java.util.ArrayList;
import java.util.List;

public class PointRecordAdapter extends BaseAdapter {
	
	/**
	 * Package-private so OrderClickListener can read the record at click time.
	 */
	List<PointRecord> points = new ArrayList<PointRecord>();
	
	private LayoutInflater inflater;
	
	/**
	 * Also read by OrderClickListener to build and start its Intent.
	 */
	Context context;
	
	/**
	 * The no-arg form keeps an empty list and leaves context unset, so no rows are built.
	 */
	public PointRecordAdapter() {
		
	}
	
	public PointRecordAdapter(Context context, List<PointRecord> points) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.points = points;
	}

	@Override
	public int getCount() {
		return points.size();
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
		PointViewHolder holder = null;
		if (convertView == null) {
			holder = new PointViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_point_record, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.TextTime);
			holder.pointView = (TextView) convertView.findViewById(R.id.TextPoint);
			holder.contentView = (TextView) convertView.findViewById(R.id.TextContent);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.orderid);
			convertView.setTag(holder);
		} else {
			holder = (PointViewHolder) convertView.getTag();
		}
		// 复用的视图也要绑定当前行的位置
		holder.orderIdView.setOnClickListener(new OrderClickListener(this, position));

		holder.timeView.setText(points.get(position).time);
		// Negative points already carry their minus sign and show green; zero and positive values
		// get a "+" and red. For -20 the text is "-20"; for 0 it is "+0".
		if(points.get(position).points <0){
			holder.pointView.setText(String.valueOf(points.get(position).points));
			holder.pointView.setTextColor(0xFF00FF00);
		}else{
			holder.pointView.setText( "+" +String.valueOf(points.get(position).points));
			holder.pointView.setTextColor(0xFFFF0000);
		}
		// Every row shows the order label and code, whatever the sign of its points.
		holder.contentView.setText(points.get(position).remark + " , 订单编号 : ");
		holder.orderIdView.setText(points.get(position).orderCode);
		return convertView;
	}
}
