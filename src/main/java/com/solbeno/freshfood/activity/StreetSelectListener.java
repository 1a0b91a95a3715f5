/*
 * Stores the selected spinner position in the address activity's villageIndex; position 0 is the
 * first spinner entry, and clearing the selection keeps the previous index.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

class StreetSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    final OrderAddressActivity activity;

    StreetSelectListener(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {

        activity.villageIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
