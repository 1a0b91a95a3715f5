/*
 * Toggles which category row is expanded. Tapping another row selects it, and tapping the selected
 * row collapses it; either way the list is redrawn.
 */
package com.solbeno.freshfood.fragment;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener
{
    final SortFragment outer;

	SortItemClickListener(SortFragment fragment)
	{
		outer = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(outer.selectedIndex != position)
        {
            // only items with sub categories can be expanded
            if(outer.categories.get(position).subItems.size() == 0)
                outer.selectedIndex = -1;
            else
                outer.selectedIndex = position;
            // Notifying redraws every visible row, so the previously expanded row collapses as
            // well.
            outer.sortAdapter.notifyDataSetChanged();
        } else
        {
            outer.selectedIndex = -1;
            outer.sortAdapter.notifyDataSetChanged();
        }
	}
}
