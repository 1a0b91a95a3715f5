/*
 * Shows a UserFoodsFavActivity's favorite goods as list_item_goods_fav rows with image, name,
 * goods number, price per unit, presale badge, grey overlay and remove icon. getView builds or
 * reuses a FavGoodsViewHolder kept in the row tag, fills it from the FavGoods at that position and
 * loads the image with Glide. The remove icon gets a FavDeleteClickListener that reads goods and
 * activity from this adapter at tap time, which is why those two fields have package access.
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
import com.solbeno.freshfood.activity.UserFoodsFavActivity;
import com.solbeno.freshfood.model.FavGoods;

import java.util.ArrayList;
import java.util.List;

public class FavGoodsAdapter extends BaseAdapter {
    private Context context;
    List<FavGoods> goods = new ArrayList<FavGoods>();
    private LayoutInflater inflater;
    UserFoodsFavActivity activity;
    private FavGoodsAdapter() {
        super();
    }

    public FavGoodsAdapter(UserFoodsFavActivity context,
                           List<FavGoods> goods) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The same object serves as context for inflating and Glide, and as activity for
        // FavDeleteClickListener to call back.
        this.activity = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        FavGoodsViewHolder holder;
        if (convertView == null) {
            holder = new FavGoodsViewHolder(this);
            // Inflated without a parent, so layout_ attributes on the XML root are not applied.
            convertView = inflater.inflate(R.layout.list_item_goods_fav, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ImgFav);
            holder.nameView = (TextView) convertView.findViewById(R.id.textName);
            holder.goodsNumView = (TextView) convertView.findViewById(R.id.textGoodsNum);
            holder.priceView = (TextView) convertView.findViewById(R.id.textPrice);
            holder.removeView = (ImageView) convertView.findViewById(R.id.shanchu);
            holder.presaleView = (TextView)convertView.findViewById(R.id.textViewPresale);
            holder.greyView = (ImageView) convertView.findViewById(R.id.imageViewGrey);
            convertView.setTag(holder);
        } else {
            holder = (FavGoodsViewHolder) convertView.getTag();
        }
        holder.nameView.setText(goods.get(position).name);
        holder.goodsNumView.setText(goods.get(position).goodsNum);
        // Example: price "12.5" and unit "kg" show as "￥12.5/kg".
        holder.priceView.setText("￥" + goods.get(position).price + "/" + goods.get(position).unit);
        // The badge shows only for the string "1"; null is checked first and hides it.
        if(goods.get(position).presale!=null&&goods.get(position).presale.equals("1")){
            holder.presaleView.setVisibility(View.VISIBLE);
        }else {
            holder.presaleView.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so a recycled row's remove icon acts on its current
        // position rather than the one it was built for.
        holder.removeView.setOnClickListener(new FavDeleteClickListener(this, position));
        // available equal to 1 hides the grey overlay; any other value shows it over the row.
        if (goods.get(position).available == 1) {
            holder.greyView.setVisibility(View.INVISIBLE);
        } else {
            holder.greyView.setVisibility(View.VISIBLE);
        }
        // The placeholder shows until the image loads; loading into the reused ImageView replaces
        // any earlier Glide request on it.
        Glide.with(context).load(goods.get(position).imageUrl)
                .placeholder(R.drawable.default_time_limit).into(holder.imageView);
        return convertView;
    }
}
