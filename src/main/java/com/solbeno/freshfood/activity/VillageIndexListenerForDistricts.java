package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 街道镇选择
 */
class VillageIndexListenerForDistricts implements AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    VillageIndexListenerForDistricts(final OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only stores the position as villageIndex, the same as
        // VillageIndexListenerForCities; no loading follows.
        activity.villageIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
