package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 街道镇选择监听
 */
class ProvinceSelectListener implements AdapterView.OnItemSelectedListener{

    final OrderAddressActivity activity;
    ProvinceSelectListener(final OrderAddressActivity activity){this.activity = activity;}



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The index is stored even for position 0.
        activity.cityIndex = position;

        // Position 0 resets the next spinner. Other positions load using cityIds at the same
        // index, so cityIds must line up with the spinner.
        if (position > 0) {

            // 加载该街道的镇
            activity.loadVillages(OrderAddressActivity.cityIds[position]);
        } else {
            // 重置镇列表
            activity.setupCitySpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
