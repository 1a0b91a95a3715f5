package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 片区选择监听
 */
class CitySelectListener implements AdapterView.OnItemSelectedListener{

    final OrderAddressActivity activity;
    CitySelectListener(final OrderAddressActivity activity){this.activity = activity;}



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int previous = activity.districtIndex;
        activity.districtIndex = position;

        // Position 0 after a district resets the spinners (not when the reset selects it). Other
        // positions load using districtIds at the same index, which must match the spinner's entries.
        if (position > 0) {

            // 加载该片区的街道

            activity.loadVillages(OrderAddressActivity.districtIds[position]);

        } else if (previous > 0) {
            // 重置街道列表
            activity.setupDistrictSpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
