/*
 * Caches a row's image, name and time views so getView need not look them up again.
 */
package com.solbeno.freshfood.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class RecordItemHolder {
    ImageView image;
    TextView nameView;
    final NewestSportFragment page;
    TextView timeView;

    RecordItemHolder(NewestSportFragment newestSportFragment) {
        this.page = newestSportFragment;
    }
}
