package com.solbeno.freshfood.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the image and three text views of one limited-goods row, created in
 * LimitNumGoodsAdapter.getView.
 */
class LimitNumGoodsViewHolder {
    ImageView imageView;
    TextView nameView, priceView, unitView;
}
