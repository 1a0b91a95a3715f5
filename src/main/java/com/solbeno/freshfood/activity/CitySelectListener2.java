package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

class CitySelectListener2 implements android.widget.AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    CitySelectListener2(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        // Only the position is stored here. Unlike the province spinner, choosing a city triggers
        // no load.
        activity.cityIndex = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
