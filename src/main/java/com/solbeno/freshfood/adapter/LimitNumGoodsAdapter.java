/*
 * Lists LimitNumGood entries in the limited_goods layout, each with image, name, a price prefixed
 * with "￥" and a unit prefixed with "/". The list arrives later through setGoods, which also
 * refreshes the view, and until then the adapter reports no rows. Rows reuse a
 * LimitNumGoodsViewHolder stored as the view tag.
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
import com.solbeno.freshfood.data.LimitNumGood;

import java.util.List;

public class LimitNumGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<LimitNumGood> goods;
    private LayoutInflater inflater;

    public LimitNumGoodsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list by reference and calls notifyDataSetChanged so the attached list redraws;
     * passing null empties it.
     */
    public void setGoods(List<LimitNumGood> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is requested before setGoods.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the actual entry, or null while no list is set.
        return goods != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LimitNumGoodsViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the root's layout params
            // from the parent but leaves adding the row to the list view.
            convertView = inflater.inflate(R.layout.limited_goods, parent, false);
            holder = new LimitNumGoodsViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgDaySpecialGoods1);
            holder.nameView = (TextView) convertView.findViewById(R.id.name1);
            holder.priceView = (TextView) convertView.findViewById(R.id.price1);
            holder.unitView = (TextView) convertView.findViewById(R.id.unit1);
            convertView.setTag(holder);
        } else {
            holder = (LimitNumGoodsViewHolder) convertView.getTag();
        }

        LimitNumGood good = goods.get(position);
        holder.nameView.setText(good.getName());
        // Example: a price of 3.5 and unit "kg" show as "￥3.5" and "/kg".
        holder.priceView.setText("￥" + good.getPrice());
        holder.unitView.setText("/" + good.getUnit());
        Glide.with(context)
                .load(good.getPic())
                .placeholder(R.drawable.default_time_limit)
                .into(holder.imageView);
        return convertView;
    }
}
