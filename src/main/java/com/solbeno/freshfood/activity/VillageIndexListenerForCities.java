/*
 * Spinner listener that only records the chosen position as villageIndex; it starts no loading,
 * and clearing the selection leaves the index unchanged.
 */
package com.solbeno.freshfood.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 街道镇选择
 */
class VillageIndexListenerForCities implements AdapterView.OnItemSelectedListener{

    final OrderAddressActivity activity;

    VillageIndexListenerForCities(final OrderAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.villageIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
