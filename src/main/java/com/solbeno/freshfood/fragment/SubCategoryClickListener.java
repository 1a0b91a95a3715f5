/*
 * Opens the goods list for a tapped sub-category. The code "-1" instead opens the list for the
 * code of the currently selected parent category; any other code is passed through as is.
 */
package com.solbeno.freshfood.fragment;

import android.view.View;

import com.solbeno.util.CommonUtils;

final class SubCategoryClickListener implements View.OnClickListener {

    SubCategoryClickListener(SortAdapter adapter, String code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if ("-1".equals(code)) {
            CommonUtils.openGoodsList(adapter.owner.context, "", adapter.owner.categories.get(adapter.owner.selectedIndex).code);
        } else {
            CommonUtils.openGoodsList(adapter.owner.context, "", code);
        }
    }
    final SortAdapter adapter;
    final String code;
}
