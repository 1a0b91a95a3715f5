package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 街道镇选择监听
 */
class DistrictSelectListener implements AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    DistrictSelectListener(final OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.villageIndex = position;

        // Position 0 resets the village spinner. Other positions load using villageIds at that
        // index, so the array must line up with the spinner.
        if (position > 0) {

            // 加载该镇的村
            activity.loadCities(OrderAddressActivity.villageIds[position]);
        } else {

            // 重置村列表
            activity.setupVillageSpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
