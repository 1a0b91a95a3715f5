/*
 * Adapter for the coupon list on OrderSubmitActivity. Each row shows the coupon's name and scope,
 * its validity, and a checkbox image that reflects the item's selected flag. Tapping the checkbox
 * sends the row position to the activity's toggleCoupon through CouponClickListener. The list
 * passed to the constructor is held directly, so its size is the row count.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.OrderSubmitActivity;
import com.solbeno.freshfood.model.CouponItem;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private Context context;
    private LayoutInflater inflater;
    private List<CouponItem> items = new ArrayList<CouponItem>();
    OrderSubmitActivity activity;

    public CouponAdapter() {
    }

    public CouponAdapter(OrderSubmitActivity activity, List<CouponItem> items) {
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
        CouponViewHolder holder;

        // Rows are inflated once and their views kept in a CouponViewHolder on the tag, which
        // recycled rows reuse.
        if (convertView == null) {
        	holder = new CouponViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_ordersub_coupon, null);
            holder.title = (TextView) convertView.findViewById(R.id.textCouponTitle);
            holder.time = (TextView) convertView.findViewById(R.id.textCouponTime);
            holder.checkBox = (ImageButton) convertView.findViewById(R.id.imgBtnCoupon);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).name + "   " + items.get(position).scope);
        holder.time.setText(items.get(position).validity);
        // Both branches set the image, so a recycled row never keeps the previous coupon's check
        // state.
        if (items.get(position).selected) {
        	holder.checkBox.setImageResource(R.drawable.widget_checkbox_o);
        }
        else {
        	holder.checkBox.setImageResource(R.drawable.widget_checkbox_n);
        }
        
        // A new listener is attached on every bind, so a recycled checkbox reports its current
        // position.
        holder.checkBox.setOnClickListener(new CouponClickListener(this, position));

        return convertView;
	}

}
