/*
 * Spinner listener for OrderAddressActivity that keeps the selected district position in
 * districtIndex.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 片区选择
 */
class DistrictIndexListenerForCities implements AdapterView.OnItemSelectedListener{

    final OrderAddressActivity activity;

    /**
     * Holds the activity whose field each selection writes.
     */
    DistrictIndexListenerForCities(final OrderAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only stores the position as districtIndex; CitySelectListener also writes this field.
        activity.districtIndex = position;
    }

    /**
     * A cleared selection leaves districtIndex unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
