/*
 * Shows a list of top-level categories. Tapping a row expands it to reveal up to three
 * sub-category tabs, and tapping a tab opens that sub-category's goods list. load() requests the
 * categories through SortDataCallback, which refills categories and notifies sortAdapter.
 * selectedIndex, set by SortItemClickListener, picks the single row drawn expanded.
 * Pull-to-refresh reloads through SortRefreshListener, and refreshData retries every 50 ms until
 * the fragment is attached.
 */
package com.solbeno.freshfood.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.CommonUtils;

import java.util.ArrayList;

public class SortFragment extends BaseFragment {

	private ListView sortList;
	PullToRefreshView pullRefreshView;
	ArrayList<SortItem> categories = new ArrayList<SortItem>();
	/**
	 * Position of the row drawn expanded; -1 means no row is expanded.
	 */
	int selectedIndex = -1;
	int tabIds[] = {R.id.textName1, R.id.textName2, R.id.textName3};
	/**
	 * Its message 0 ends the pull refresh, which SortRefreshListener schedules; refreshData also
	 * posts its delayed retries through it.
	 */
	Handler refreshHandler = new SortRefreshHandler(this);
	/**
	 * The adapter wraps the categories list itself, so clearing or adding to that list and then
	 * notifying updates the screen. It is the top-level SortAdapter, which needs no context
	 * until getView; the inner one below would read the still null context here.
	 */
	com.solbeno.freshfood.fragment.SortAdapter sortAdapter = new com.solbeno.freshfood.fragment.SortAdapter(this);
	/**
	 * Without an activity, loading waits: a SortRefreshRunnable calls this again 50 ms later,
	 * repeating until getActivity() is non-null.
	 */
	public void refreshData() {
		if (getActivity() != null) {
			loadData();
		} else {
			refreshHandler.postDelayed(new SortRefreshRunnable(this), 50);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.sort_fragment, null);
		sortList = (ListView)rootView.findViewById(R.id.sort_listView);
		// The adapter exists from construction, so rows appear as soon as SortDataCallback fills
		// categories and notifies.
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(new SortItemClickListener(this));
		pullRefreshView = (PullToRefreshView)rootView.findViewById(R.id.pulllistView);
		pullRefreshView.setOnRefreshListener(new SortRefreshListener(this));
		// Only pull-down refresh is used; load-more is turned off.
		pullRefreshView.setLoadMoreEnable(false);
		return rootView;
		
	}
	
	@Override
	public void load() {
		// SortDataCallback ends the refresh animation as soon as a response arrives, before
		// checking it.
		ApiClient.getCategories(context, new SortDataCallback(this));
	}
	
	class SortAdapter extends ArrayAdapter<SortItem> {
		
		final SortFragment owner;

		SortAdapter(SortFragment fragment)
		{
			super(fragment.context, 0, fragment.categories);
			owner = fragment;	
		}

		/**
		 * Binds one row: the title, then one tab per sub-entry up to three, each tab tagged with
		 * its SortCategory. For example, with two sub-entries the third tab is GONE; with five,
		 * entries past the third get no tab. Only the row at selectedIndex shows its sub-layout
		 * and the selected background.
		 */
		public View getView(int position, View view, ViewGroup viewgroup)
		{
			SortItem sortitem;
			// The holder is built once per inflated row and kept as its tag, so recycled views
			// skip the view lookups.
			if(view == null)
		    {
		        view = LayoutInflater.from(owner.context).inflate(R.layout.list_item_sort, null);
		        SortItemViewHolder sortitemviewholder = new SortItemViewHolder();
		        sortitemviewholder.layout = (LinearLayout)view.findViewById(R.id.layoutItem);
		        sortitemviewholder.titleView = (TextView)view.findViewById(R.id.textTitle);
		        sortitemviewholder.catgoryViews = new TextView[3];
		        sortitemviewholder.catgoryViews[0] = (TextView)view.findViewById(R.id.textName1);
		        sortitemviewholder.catgoryViews[1] = (TextView)view.findViewById(R.id.textName2);
		        sortitemviewholder.catgoryViews[2] = (TextView)view.findViewById(R.id.textName3);
		        sortitemviewholder.subLayout = (LinearLayout)view.findViewById(R.id.layoutSubItem);
		        view.setTag(sortitemviewholder);
		    }
		    sortitem = getItem(position);
		    SortItemViewHolder holder = (SortItemViewHolder)view.getTag();
		    holder.titleView.setText(sortitem.title);
		    ArrayList<SortCategory> sortcategories = sortitem.subItems;
		    int j = 0;
		    TextView textview;
		    for(int length = holder.catgoryViews.length; j < length; j++)
		    {
		        textview = holder.catgoryViews[j];
		        if(j < sortcategories.size())
		        {
		        	textview.setVisibility(View.VISIBLE);
		        	SortCategory sortcategory = sortcategories.get(j);
		        	textview.setText(sortcategory.name);
		        	// The tag carries the sub-category to SortViewClickListener, which reads its
		        	// id.
		        	textview.setTag(sortcategory);
		        	textview.setOnClickListener(new SortViewClickListener(owner));
		        } else
		        	textview.setVisibility(View.GONE);
		    }
		    // Both branches set visibility and background, so a recycled view never keeps the
		    // state of the row it showed before.
		    if(position == selectedIndex)
		    {
		        holder.subLayout.setVisibility(View.VISIBLE);
		        holder.layout.setBackgroundResource(R.drawable.background_selected_cell);
		    } else
		    {
		        holder.subLayout.setVisibility(View.GONE);
		        holder.layout.setBackgroundResource(R.drawable.background_selector_cell);
		    }
		    return view;
		}
	}
	
	class SortItemViewHolder {
		LinearLayout layout;
		TextView titleView;
		TextView[] catgoryViews;
		LinearLayout subLayout;
	}
	
	/**
	 * Opens the goods list for the SortCategory stored as the clicked tab's tag. For the fixed
	 * entry added by SortDataCallback, that id is "-1".
	 */
	class SortViewClickListener implements View.OnClickListener
	{
		final SortFragment owner;
		SortViewClickListener(SortFragment fragment)
		{
			super();
			owner = fragment;
		}
		
		public void onClick(View view)
		{
			SortCategory sortcategory = (SortCategory)view.getTag();
			CommonUtils.openGoodsList(owner.context, null, sortcategory.id);
		}
	}
}
