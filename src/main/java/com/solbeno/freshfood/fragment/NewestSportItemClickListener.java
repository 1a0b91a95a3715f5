/*
 * Opens the introduction screen for a tapped activity record, passing the id and name of the entry
 * at the clicked position in the fragment's items list.
 */
package com.solbeno.freshfood.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solbeno.util.CommonUtils;

class NewestSportItemClickListener implements AdapterView.OnItemClickListener {

    NewestSportItemClickListener(NewestSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        CommonUtils.openSportIntroduce(owner.context, owner.items.get(position).id, owner.items.get(position).name);
    }

    final NewestSportFragment owner;
}
