/*
 * Spinner listener that copies the chosen district position, position 0 included, into
 * OrderAddressActivity.districtIndex.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

class DistrictIndexSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    DistrictIndexSelectListener(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is kept. Selecting a district loads nothing and resets no other
        // spinner.
        activity.districtIndex = position;
    }

    /**
     * When the spinner loses its selection, districtIndex keeps its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
