/*
 * Deferred retry that calls refreshData again; RecommendFragment posts it while it has no
 * activity.
 */
package com.solbeno.freshfood.fragment;

class RecommendRefreshRunnable implements Runnable {
	
	final RecommendFragment fragment;
	
	RecommendRefreshRunnable(RecommendFragment fragment)
	{
		this.fragment = fragment;
	}

	public void run() {
		fragment.refreshData();
	}
	
}
