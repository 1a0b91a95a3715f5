package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市选择监听
 */
class ProvinceSelectListener implements AdapterView.OnItemSelectedListener{

    final OrderAddressActivity activity;
    ProvinceSelectListener(final OrderAddressActivity activity){this.activity = activity;}



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int previous = activity.cityIndex;
        // The index is stored even for position 0.
        activity.cityIndex = position;

        // Position 0 after a city resets the spinners (not when the reset selects it). Other
        // positions load using cityIds at the same index, so cityIds must line up with the spinner.
        if (position > 0) {

            // 加载该城市的片区
            activity.loadDistricts(OrderAddressActivity.cityIds[position]);
        } else if (previous > 0) {
            // 重置片区列表
            activity.setupCitySpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
