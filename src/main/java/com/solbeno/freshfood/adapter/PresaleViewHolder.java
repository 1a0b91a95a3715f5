/*
 * Holds one presale row's picture, name, price and unit views for reuse.
 */
package com.solbeno.freshfood.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PresaleViewHolder {
	ImageView picView;
	TextView nameView;
	TextView priceView;
	TextView unitView;
	
}
