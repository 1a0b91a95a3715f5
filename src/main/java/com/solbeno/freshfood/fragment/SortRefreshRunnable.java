/*
 * Posted by SortFragment.refreshData to call it again after the delay while the fragment has no
 * activity.
 */
package com.solbeno.freshfood.fragment;

class SortRefreshRunnable implements Runnable
{
    final SortFragment fragment;

	SortRefreshRunnable(SortFragment fragment)
	{
		this.fragment = fragment;
	}

	public void run()
	{
		fragment.refreshData();
	}
}
