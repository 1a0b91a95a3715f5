/*
 * Province spinner listener for OrderAddressActivity. It records the new position in
 * provinceIndex, then either loads that province's cities or resets the spinners. provinceIds is
 * indexed by the same position, so its order must follow the spinner's entries.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final OrderAddressActivity activity;

    ProvinceSpinnerListener(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
        // The old value is read before it is overwritten so the branch below can compare
        // positions: 3 followed by 0 resets the spinners, while 0 followed by 0 does nothing.
        int previous = activity.provinceIndex;
        activity.provinceIndex = position;

        // Position 0 is the placeholder with id "-1". Only a real province loads cities, and
        // picking the placeholder after a province resets all spinners instead (not again when
        // the reset itself selects it, which would reset without end).
        if (position > 0) {
            activity.loadCities(OrderAddressActivity.provinceIds[position]);
        } else if (previous > 0) {
            activity.setupAllSpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
