/*
 * Shows the cart in a ListView. Every entry but the last is a product row. The last entry is a
 * summary row: its freight and discount text come from that entry, and its total is computed from
 * the rows above. Product rows wire their check, minus, plus, delete and image taps to listeners
 * that carry this adapter and the row position. Each getView call inflates a fresh view instead of
 * recycling, so the two row layouts never mix.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.TabCartActivity;
import com.solbeno.freshfood.model.PriceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {
	
	/**
	 * The last element is the summary entry, not a product, and is left out of every per-product
	 * step.
	 */
	List<PriceInfo> carts = new ArrayList<PriceInfo>();
	
	/**
	 * Overwritten on every getView call, so it only ever holds the views of the latest row built.
	 */
	CartViewHolder holder = null;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * Kept so CartCheckListener can call refreshTotals after a tick changes.
	 */
	TabCartActivity activity;

	/**
	 * The no-arg form leaves inflater, context and activity unset and carts empty.
	 */
	public CartAdapter() {
		
	}
	
	public CartAdapter(TabCartActivity context, List<PriceInfo> carts) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		activity = context;
		this.carts = carts;
	}

	@Override
	public int getCount() {
		return carts.size();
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
		// Positions 0 to size-2 are products and size-1 is the summary. With 3 entries, rows 0 and
		// 1 use list_item_cart and row 2 uses list_item_cart_sub. convertView is not reused.
		if (position < carts.size()-1) {
			holder = new CartViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_cart, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.textName);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check);
			holder.goodsImageView = (ImageView) convertView.findViewById(R.id.ImgCart);
			holder.goodsNumView = (TextView) convertView.findViewById(R.id.TextGoodsNum);
			holder.priceNameView = (TextView) convertView.findViewById(R.id.TextPriceName);
			holder.goodsPriceView = (TextView) convertView.findViewById(R.id.TextGoodsPrice);
			holder.goodsUnitPriceView = (TextView) convertView.findViewById(R.id.TextGoodsUnitPrice);
			holder.reduceView = (TextView) convertView.findViewById(R.id.TextReduce);
			holder.numView = (TextView) convertView.findViewById(R.id.TextNum);
			holder.addView = (TextView) convertView.findViewById(R.id.TextAdd);
			holder.deleteView = (TextView) convertView.findViewById(R.id.TextDel);
			holder.presaleView = (TextView) convertView.findViewById(R.id.textViewPresale); 
		} else {
			holder = new CartViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_cart_sub, null);
			holder.allView = (TextView) convertView.findViewById(R.id.TextAll);
			holder.fareView = (TextView) convertView.findViewById(R.id.TextFare);
			holder.dealsView = (TextView) convertView.findViewById(R.id.TextDeals);
			holder.orderView = (TextView) convertView.findViewById(R.id.TextOrder);
		}

		if (position < carts.size()-1) {
			holder.goodsNumView.setText(carts.get(position).code);
			holder.nameView.setText(carts.get(position).name);
			holder.priceNameView.setText(carts.get(position).unitPriceDesc);
			holder.goodsPriceView.setText("￥" + carts.get(position).currentPrice + "/" + carts.get(position).unit);
			// A unit of "500g" shows the unit price per "份" instead of per unit. For unitPrice 8
			// and unit "500g" the text is "￥8/份".
			if("500g".equals(carts.get(position).unit)) {
				holder.goodsUnitPriceView.setText("￥" + carts.get(position).unitPrice + "/份");
			}else {
				holder.goodsUnitPriceView.setText("￥" + carts.get(position).unitPrice + "/" + carts.get(position).unit);
			}
			holder.numView.setText("" + carts.get(position).quantity);
			
			Glide.with(context).load(carts.get(position).imageUrl)
				.placeholder(R.drawable.default_time_limit).into(holder.goodsImageView);
			
			// Only a status of "1" enables the row. Null or any other value disables it.
			String status = carts.get(position).status;
			if (status != null && status.equals("1")) {
				convertView.setEnabled(true);
			}
			else {
				convertView.setEnabled(false);
			}
			// The controls copy the row's enabled state, so a disabled row's check, minus, plus
			// and image ignore taps.
			holder.checkView.setEnabled(convertView.isEnabled());
			holder.reduceView.setEnabled(convertView.isEnabled());
			holder.addView.setEnabled(convertView.isEnabled());
			holder.goodsImageView.setEnabled(convertView.isEnabled());
			
			// selected marks the line for the total.
			if (carts.get(position).selected == true) {
				holder.checkView.setImageResource(R.drawable.widget_checkbox_o);
			}
			else {
				holder.checkView.setImageResource(R.drawable.widget_checkbox_n);
			}
			// New listeners are set on every call, each fixed to this row's position.
			holder.checkView.setOnClickListener(new CartCheckListener(this, position));
			holder.reduceView.setOnClickListener(new QtyMinusClickListener(this, position));
			holder.addView.setOnClickListener(new QtyPlusClickListener(this, position));
			holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
			holder.goodsImageView.setOnClickListener(new ItemInfoClickListener(this, position));
		} 
		else {
			// Sums unitPrice times quantity over selected product rows only, skipping the summary
			// entry. For selected rows 8.5×2 and 3×1 plus one unselected row, the total is 20.
			double total = 0;
			for (int i=0; i<carts.size()-1; i++) {
				if (carts.get(i).selected == true) {
					total += carts.get(i).unitPrice * carts.get(i).quantity;
				}
			}
			// "#.##" keeps at most two decimals and drops trailing zeros: 20.0 shows "20" and 12.5
			// shows "12.5".
			String s = new DecimalFormat("#.##").format(total);
			holder.allView.setText("￥" + s);
			holder.fareView.setText(carts.get(position).freightText);
			holder.dealsView.setText(carts.get(position).discountText);
			// The order total shows the same figure; freight and discount are shown as text only
			// and are not added to it.
			holder.orderView.setText("￥" + s);
		}
		
		return convertView;
	}


}
