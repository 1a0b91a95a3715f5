/*
 * Holds the title and image views of one recycled category row, kept as the row's tag by
 * SortAdapter.
 */
package com.solbeno.freshfood.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class SortViewHolder {

    SortViewHolder(SortFragment owner) {
        this.owner = owner;
    }

    TextView title;
    ImageView image;
    final SortFragment owner;
}
