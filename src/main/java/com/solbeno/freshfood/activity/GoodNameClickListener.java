/*
 * Click handler for the first good in a paired row; it opens that good's food-info page.
 */
package com.solbeno.freshfood.activity;

import android.view.View;

import com.solbeno.util.CommonUtils;

class GoodNameClickListener implements View.OnClickListener {
	final SportIntroduceAdapter adapter;
	final int position;

	GoodNameClickListener(SportIntroduceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up at click time by the stored position, so it reflects the list as
		// it is then.
		SportIntroduceItem item = adapter.activity.items.get(position);
		CommonUtils.openFoodInfo(adapter.activity.context, item.extensionCode);
	}

}
