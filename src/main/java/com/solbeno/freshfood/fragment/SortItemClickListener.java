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

	/**
	 * Tapping the expanded row collapses it. Tapping any other row moves the expansion there, and
	 * the adapter redraws either way.
	 */
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		if(outer.selectedIndex != i)
        {
            // only items with sub categories can be expanded
            if(outer.categories.get(i).subItems.size() == 0)
                outer.selectedIndex = -1;
            else
                outer.selectedIndex = i;
            outer.sortAdapter.notifyDataSetChanged();
        } else
        {
            outer.selectedIndex = -1;
            outer.sortAdapter.notifyDataSetChanged();
        }
	}
}
