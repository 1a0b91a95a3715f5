/*
 * Adapter for the goods of one order on OrderViewActivity. getView fills each row from the
 * OrderGoods at that position: name, time and count, weight lines shown only for gram units, the
 * measured weight or an unweighed label, the two money fields, a remark from the canceled flag,
 * and the picture loaded by Glide. Tapping the picture opens the goods detail, and tapping cancel
 * runs the cancel handler. Both listeners read this adapter's items list, which is the list given
 * to the constructor.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.OrderViewActivity;
import com.solbeno.freshfood.model.OrderGoods;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    Context context;
    OrderViewActivity activity;

    private LayoutInflater inflater;
    List<OrderGoods> items = new ArrayList<OrderGoods>();

    private OrderGoodsAdapter() {

    }
    
    public OrderGoodsAdapter(OrderViewActivity activity, List<OrderGoods> items) {
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.activity = activity;
        this.items = items;
    }
	
	@Override
	public int getCount() {
		return items.size();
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
        OrderGoodsViewHolder holder;

        // Each row view is inflated once, and its thirteen views are stored in an
        // OrderGoodsViewHolder on the tag.
        if (convertView == null) {
        	holder = new OrderGoodsViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_order_view_goods, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ImgOrder);
            holder.cancelView = (TextView) convertView.findViewById(R.id.cancel);
            holder.cancelTextView = (TextView) convertView.findViewById(R.id.cancelText);
            holder.nameView = (TextView) convertView.findViewById(R.id.textName);
            holder.timeView = (TextView) convertView.findViewById(R.id.textTime);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.estimatedWeightView = (TextView) convertView.findViewById(R.id.textEstimatWeight);
            holder.weightView = (TextView) convertView.findViewById(R.id.textWeight);
            holder.freezeMoneyView = (TextView) convertView.findViewById(R.id.TextFreezeMoney);
            holder.moneyView = (TextView) convertView.findViewById(R.id.TextMoney);
            holder.remarkView = (TextView) convertView.findViewById(R.id.remark);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.ll1);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.ll2);
            
            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) convertView.getTag();
        }
        
        holder.nameView.setText(items.get(position).name);
        holder.timeView.setText(items.get(position).createTime);
        holder.countView.setText(items.get(position).count);
        
        // Only a unit of exactly "g" shows the two weight lines; "kg" or any other unit hides
        // them. A recycled row is reset either way.
        if("g".equals(items.get(position).unit)) {
        	holder.layout1.setVisibility(View.VISIBLE);
        	holder.layout2.setVisibility(View.VISIBLE);
        } else {
        	holder.layout1.setVisibility(View.GONE);
        	holder.layout2.setVisibility(View.GONE);
        }
        
        // The estimate joins number and unit directly, so 500 and "g" give "500g".
        holder.estimatedWeightView.setText(items.get(position).predictWeight + items.get(position).unit);
        
        // weighState must not be null, since equals is called on it. "-1" and "0" show the
        // unweighed label, and any other state shows the real weight plus the unit.
        if (items.get(position).weighState.equals("-1") || items.get(position).weighState.equals("0")) {
        	holder.weightView.setText("未称重");
        } else {
        	holder.weightView.setText(items.get(position).realWeight + items.get(position).unit);
        }
        
        holder.freezeMoneyView.setText(items.get(position).revenue);
        holder.moneyView.setText(items.get(position).settle);
        
        // canceled is set by OrderCancelClickListener, so a row turns to the canceled label after
        // that click redraws the list.
        if (!items.get(position).canceled) {
        	holder.remarkView.setText("正常");
        }
        else {
        	holder.remarkView.setText("已取消");
        }
        
        // Glide shows the placeholder until the picture arrives. Binding a recycled ImageView
        // starts a request for the new position's picture.
        Glide.with(context)
        		.load(items.get(position).imageUrl)
                .placeholder(R.drawable.default_time_limit)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new GoodsDetailClickListener(this, position));
        holder.cancelView.setOnClickListener(new OrderCancelClickListener(this, position));
        return convertView;
	}
}
