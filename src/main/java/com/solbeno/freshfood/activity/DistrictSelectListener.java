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
        int previous = activity.villageIndex;
        activity.villageIndex = position;

        // Position 0 after a village resets the village spinner (not when the reset selects it).
        // Other positions load using villageIds at that index, so the array must line up with it.
        if (position > 0) {

            // 加载该镇的村
            activity.loadStations(OrderAddressActivity.villageIds[position]);
        } else if (previous > 0) {

            // 重置村列表
            activity.setupVillageSpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
