package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectListener2 implements android.widget.AdapterView.OnItemSelectedListener {
    final OrderAddressActivity activity;

    ProvinceSelectListener2(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        activity.provinceIndex = i;

        // Position 0 is the placeholder with id "-1". Only a real province loads stations, and
        // picking the placeholder resets all spinners instead.
        if (i > 0) {
            activity.loadStations(OrderAddressActivity.provinceIds[i]);
        } else {
            activity.setupAllSpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
