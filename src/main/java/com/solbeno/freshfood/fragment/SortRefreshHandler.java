/*
 * Main-thread handler that ends SortFragment's refresh animations. what 0 ends the pull-down
 * refresh and what 1 ends the footer refresh; other codes are ignored.
 */
package com.solbeno.freshfood.fragment;

import android.os.Handler;
import android.os.Message;

class SortRefreshHandler extends Handler
{
    final SortFragment fragment;

	SortRefreshHandler(SortFragment fragment)
	{
		this.fragment = fragment;
	}

	public void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 0:
			fragment.pullRefreshView.onRefreshComplete();
			break;

		case 1:
			fragment.pullRefreshView.onFooterRefreshComplete();
			break;
		}
	}
}
