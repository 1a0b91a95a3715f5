/*
 * Fills list_item_goods_view rows from a list of GoodsItem: name, price and weight as given, red
 * and dark tags and a presale badge when their flags are "1", and the image through Glide. getView
 * inflates only when no row is offered for reuse and keeps the found views in a GoodsViewHolder as
 * the view tag. Recycled rows are only rebound with data.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.model.GoodsItem;

import java.util.ArrayList;
import java.util.List;

public class GoodsViewAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsItem> goods = new ArrayList<GoodsItem>();
	private LayoutInflater inflater;

	/**
	 * Leaves context and inflater null and goods as the empty list, so getCount reports 0.
	 */
	public GoodsViewAdapter() {
		super();
	}

	public GoodsViewAdapter(Context context, List<GoodsItem> products) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The caller's list is stored by reference and read directly by getCount and getView.
		this.goods = products;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	/**
	 * getItem returns null and getItemId returns 0; rows are bound by index into goods.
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
		GoodsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_goods_view,
					null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl1);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imgActigood1);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textActgoodsName1);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.textPrice1);
			holder.weightView = (TextView) convertView
					.findViewById(R.id.textweight1);
			holder.redTagView = (TextView) convertView
					.findViewById(R.id.TextRedTag1);
			holder.darkTagView = (TextView) convertView
					.findViewById(R.id.TextDarkTag1);
			holder.presaleView = (TextView)convertView.findViewById(R.id.textViewPresale);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		holder.nameView.setText(goods.get(position).name);
		// Price and weight are shown as stored, with no currency sign or unit added.
		holder.priceView.setText(goods.get(position).price);
		holder.weightView.setText(goods.get(position).weight);
		// Calling equals on the constant makes a null redTag count as unset, so the tag is hidden.
		if ("1".equals(goods.get(position).redTag)) {
			holder.redTagView.setVisibility(View.VISIBLE);
		} else {
			holder.redTagView.setVisibility(View.GONE);
		}
		// Same rule as the red tag: only "1" shows the dark tag, and null hides it.
		if ("1".equals(goods.get(position).darkTag)) {
			holder.darkTagView.setVisibility(View.VISIBLE);
		} else {
			holder.darkTagView.setVisibility(View.GONE);
		}
		Glide.with(context)
				.load(goods.get(position).imageUrl)
				.placeholder(R.drawable.default_time_limit).into(holder.imageView);
		if(goods.get(position).presale!=null&&goods.get(position).presale.equals("1")){
			holder.presaleView.setVisibility(View.VISIBLE);
		}else {
			// Unlike the tags, a hidden presale badge uses INVISIBLE, so its space stays in the
			// layout.
			holder.presaleView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
