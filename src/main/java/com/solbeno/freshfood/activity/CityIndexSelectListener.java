/*
 * Spinner listener for OrderAddressActivity that records the chosen city position in cityIndex.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

class CityIndexSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    CityIndexSelectListener(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is stored here. Unlike the province spinner, choosing a city triggers
        // no load.
        activity.cityIndex = position;
    }

    /**
     * Nothing is cleared when the selection disappears, so cityIndex keeps its last position.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
