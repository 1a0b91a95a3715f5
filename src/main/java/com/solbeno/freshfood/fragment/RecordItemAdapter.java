/*
 * Binds the page's items list to rows of list_item_event, each showing a name, a time and a
 * picture loaded by Glide.
 */
package com.solbeno.freshfood.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;

class RecordItemAdapter extends BaseAdapter {
    final NewestSportFragment page;

    RecordItemAdapter(NewestSportFragment newestSportFragment) {
        this.page = newestSportFragment;
    }

    @Override
    public int getCount() {
        // The count is read live from page.items, so notifyDataSetChanged must follow any change
        // to that list.
        return this.page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RecordItemHolder holder;
        // Inflates the row and caches its three views in a holder only for a new row; recycled
        // rows reuse the holder stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(this.page.context).inflate(R.layout.list_item_event, null);
            holder = new RecordItemHolder(this.page);
            holder.image = (ImageView) view.findViewById(R.id.imgEvent);
            holder.nameView = (TextView) view.findViewById(R.id.textName);
            holder.timeView = (TextView) view.findViewById(R.id.textTime);
            view.setTag(holder);
        } else {
            holder = (RecordItemHolder) view.getTag();
        }
        RecordItem item = this.page.items.get(position);
        holder.nameView.setText(item.name);
        holder.timeView.setText(item.time);
        // Glide shows default_banner until the picture loads, so a recycled row does not keep
        // showing its previous image.
        Glide.with(this.page).load(item.picUrl).placeholder(R.drawable.default_banner).into(holder.image);
        return view;
    }
}
