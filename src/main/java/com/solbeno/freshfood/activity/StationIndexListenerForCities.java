/*
 * Spinner listener that stores each selected station position in
 * OrderAddressActivity.stationIndex, a field three sibling listeners also write.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 站点选择
 */
class StationIndexListenerForCities implements AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    StationIndexListenerForCities(final OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Only stores the position as stationIndex, the same as
        // StationIndexListenerForProvinces; no loading follows.
        activity.stationIndex = position;

    }

    /**
     * An empty selection leaves stationIndex at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
