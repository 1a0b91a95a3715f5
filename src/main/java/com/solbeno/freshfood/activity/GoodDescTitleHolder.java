/*
 * View holder for a title row in the event goods list.
 */
package com.solbeno.freshfood.activity;

import android.widget.TextView;

/**
 * 标题类型
 */
class GoodDescTitleHolder {
	TextView desc;
	final SportIntroduceActivity activity;

	GoodDescTitleHolder(SportIntroduceActivity activity) {
		this.activity = activity;
	}
}
