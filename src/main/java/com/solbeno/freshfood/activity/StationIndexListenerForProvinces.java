/*
 * Spinner listener that keeps the chosen station position in OrderAddressActivity.stationIndex,
 * overwriting whatever another station spinner stored there.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 站点选择
 */
class StationIndexListenerForProvinces implements AdapterView.OnItemSelectedListener{

    final OrderAddressActivity activity;

    StationIndexListenerForProvinces(final OrderAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Only stores the selected position as stationIndex; no loading follows.
        activity.stationIndex = position;
    }

    /**
     * Nothing is reset when the selection vanishes, so stationIndex stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
