package com.solbeno.freshfood.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;

/**
 * 活动详情适配器
 */
class SportIntroduceAdapter extends BaseAdapter {
	final SportIntroduceActivity activity;

	SportIntroduceAdapter(SportIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every viewType value used by the items, here 0 and 1. ListView requires each
		// type to lie in the range 0 up to this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return activity.items.get(position).viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodDescTitleHolder titleHolder = null;
		GoodItemHolder itemHolder = null;
		int type = getItemViewType(position);
		// ListView only hands back a recycled view of the same type, so the holder cast in the
		// else branch matches the inflated layout.
		if (convertView == null) {
			if (type == 0) {
				convertView = LayoutInflater.from(activity.context).inflate(R.layout.good_desc_title, null);
				titleHolder = new GoodDescTitleHolder(activity);
				titleHolder.desc = (TextView) convertView.findViewById(R.id.textdesc);
				convertView.setTag(titleHolder);
			} else {
				convertView = LayoutInflater.from(activity.context).inflate(R.layout.list_item_event_view_goods, null);
				itemHolder = new GoodItemHolder(activity);
				itemHolder.image1 = (ImageView) convertView.findViewById(R.id.imgActigood1);
				itemHolder.name1 = (TextView) convertView.findViewById(R.id.textActgoodsName1);
				itemHolder.price1 = (TextView) convertView.findViewById(R.id.textPrice1);
				itemHolder.weight1 = (TextView) convertView.findViewById(R.id.textweight1);

				itemHolder.image2 = (ImageView) convertView.findViewById(R.id.imgActigood2);
				itemHolder.name2 = (TextView) convertView.findViewById(R.id.textActgoodsName2);
				itemHolder.price2 = (TextView) convertView.findViewById(R.id.textPrice2);
				itemHolder.weight2 = (TextView) convertView.findViewById(R.id.textweight2);
				convertView.setTag(itemHolder);
			}

		} else {
			if (type == 0) {
				titleHolder = (GoodDescTitleHolder) convertView.getTag();
			} else {
				itemHolder = (GoodItemHolder) convertView.getTag();
			}
		}

		SportIntroduceItem item = activity.items.get(position);
		if (type == 0) {
			titleHolder.desc.setText(item.categoryName);
		} else {
			// 复用的视图也要绑定当前位置
			itemHolder.image1.setOnClickListener(new GoodNameClickListener(this, position));
			itemHolder.image2.setOnClickListener(new GoodSecondClickListener(this, position));
			itemHolder.name1.setText(item.name);
			// A price string such as "12.80" is shown as "￥12.80".
			itemHolder.price1.setText("￥" + item.price);
			itemHolder.weight1.setText(item.unit);
			Glide.with(activity.activity).load(item.imageUrl).placeholder(R.drawable.default_time_limit).into(itemHolder.image1);
			// A row built from the last good of an odd-sized list has no name2. INVISIBLE keeps
			// the empty slot's space, so the first good keeps its width.
			if (!TextUtils.isEmpty(item.name2)) {
				((View) itemHolder.name2.getParent()).setVisibility(View.VISIBLE);
				itemHolder.name2.setText(item.name2);
				itemHolder.price2.setText("￥" + item.price2);
				itemHolder.weight2.setText(item.unit2);
				Glide.with(activity.activity).load(item.imageUrl2).placeholder(R.drawable.default_time_limit)
						.into(itemHolder.image2);
			} else {
				((View) itemHolder.name2.getParent()).setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
