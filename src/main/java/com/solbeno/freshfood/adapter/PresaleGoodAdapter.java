/*
 * Shows presale goods as rows of image, name, price and unit, with no data until setGoods supplies
 * a list. getCount and getItem treat a null list as empty. getView reuses rows through
 * PresaleViewHolder tags and loads each picture with Glide over a placeholder.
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
import com.solbeno.freshfood.data.PresaleGood;

import java.util.List;

public class PresaleGoodAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<PresaleGood> goods;
	
	private LayoutInflater inflater;
	
	public PresaleGoodAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * Notifying makes the list ask for its count and rows again. Passing null empties it.
	 */
	public void setGoods(List<PresaleGood> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods!=null ? goods.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return goods!=null ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PresaleViewHolder holder = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the XML layout parameters without
			// adding the view, which the list does itself.
			convertView = inflater.inflate(R.layout.presale_goods, parent, false);
			holder = new PresaleViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.imageViewPresaleGoodPic);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewPresaleGoodName);
			holder.priceView = (TextView) convertView.findViewById(R.id.textViewUnitPrice);
			holder.unitView = (TextView) convertView.findViewById(R.id.textViewUnit);
			convertView.setTag(holder);
		} else {
			holder = (PresaleViewHolder) convertView.getTag();
		}
		
		// goods is non-null here, since a null list gives a count of 0 and then no row is
		// requested.
		PresaleGood good = goods.get(position);
		holder.nameView.setText(good.getName());
		// Price and unit go into two views: for unit price 12 and unit "kg" the texts are "￥12"
		// and "/kg".
		holder.priceView.setText("￥"+good.getUnitPrice());
		holder.unitView.setText("/"+good.getUnit());
		// default_time_limit shows until the picture loads.
		Glide.with(context).load(good.getPic())
			.placeholder(R.drawable.default_time_limit).into(holder.picView);
		
		return convertView;
	}

}
