/*
 * Adapter for SortFragment's category list. Each row shows the category title and an image loaded
 * with Glide; the row at selectedIndex is expanded to show its sub-categories in rows of up to
 * three text cells with the bottom indicator, while every other row hides the detail area and
 * shows the right indicator. Taps on sub-category cells go to SubCategoryClickListener.
 */
package com.solbeno.freshfood.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;

import java.util.ArrayList;

class SortAdapter extends BaseAdapter {

    final SortFragment owner;

    SortAdapter(SortFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the category; the category data is read from
        // owner.categories.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SortViewHolder holder = null;
        // Rows are recycled: a new view gets a holder stored as its tag, and a reused view hands
        // that holder back.
        if (convertView == null) {
            view = LayoutInflater.from(owner.context).inflate(R.layout.list_item_sort,
                    null);
            holder = new SortViewHolder(owner);
            holder.image = (ImageView) view.findViewById(R.id.ImgSort);
            holder.title = (TextView) view.findViewById(R.id.TextTitle);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SortViewHolder) view.getTag();
        }

        SortItem item = owner.categories.get(position);
        holder.title.setText(item.title);
        // Glide is bound to the fragment, so image loads follow its lifecycle.
        Glide.with(owner).load(item.imageUrl).placeholder(R.drawable.default_sort).into(holder.image);

        if (position == owner.selectedIndex) {
            LinearLayout layoutDetail = (LinearLayout) view
                    .findViewById(R.id.llayout_detail);
            layoutDetail.setVisibility(View.VISIBLE);
            view.findViewById(R.id.imgIndicatorBottom).setVisibility(
                    View.VISIBLE);
            view.findViewById(R.id.imgIndicatorRight).setVisibility(View.GONE);
            ArrayList<SortCategory> subItems = item.subItems;
            // A recycled row may still hold another category's cells, so they are cleared first.
            layoutDetail.removeAllViews();

            // 每行最多显示 3 个子分类
            int rowsCount = (subItems.size() + 2) / 3;
            for (int i = 0; i < rowsCount; i++) {
                View v = LayoutInflater.from(owner.context).inflate(R.layout.sort_item_second,
                        null);

                int columnsCount = 3;
                // Only the final row can be short: with 7 items the last row i = 2 gets 7 - 6 = 1
                // cell; the others use all three.
                if (i == (subItems.size() + 2) / 3 - 1) {
                    columnsCount = subItems.size() - i * 3;
                }

                for (int j = 0; j < columnsCount; j++) {
                    SortCategory category = subItems.get(i * 3 + j);
                    TextView textView = (TextView) v
                            .findViewById(owner.tabIds[j]);
                    textView.setText(category.name);
                    final String code = category.id;
                    // code is captured per cell; the listener treats "-1" specially.
                    textView.setOnClickListener(new SubCategoryClickListener(this,code));
                }
                layoutDetail.addView(v);
            }
        } else {
            view.findViewById(R.id.llayout_detail).setVisibility(View.GONE);
            view.findViewById(R.id.imgIndicatorRight).setVisibility(
                    View.VISIBLE);
            view.findViewById(R.id.imgIndicatorBottom).setVisibility(View.GONE);
        }
        return view;
    }

}
