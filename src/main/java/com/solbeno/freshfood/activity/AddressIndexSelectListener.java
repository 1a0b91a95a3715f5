/*
 * Copies the spinner's selected position into the address activity's stationIndex, so position 0
 * is the first entry; when the selection becomes empty, stationIndex keeps its previous value.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressIndexSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    AddressIndexSelectListener(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.stationIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
