/*
 * Spinner listener that sets OrderAddressActivity.stationIndex to the selected position, the same
 * field the three StationIndexListener classes write.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Writes the same stationIndex field as AddressIndexSelectListener. Only the raw position is kept,
 * and nothing is reloaded.
 */
class StationIndexSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    StationIndexSelectListener(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.stationIndex = position;
    }

    /**
     * An empty selection leaves stationIndex as it was, so a stale position can remain.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
