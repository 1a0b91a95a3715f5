/*
 * Shows a pull-to-refresh list of activity records fetched with ApiClient.getActivities, whose
 * reply is handed to RecordListListener. onCreateView inflates the layout, records the default
 * banner's intrinsic width and height, and wires the adapter, the refresh listener and the
 * item-click listener, with load-more turned off. items, handler and adapter are package fields so
 * the helper classes can read and update them. refresh may be called before the fragment is
 * attached; it then posts a RefreshRunnable to the handler 50 ms later instead of loading.
 */
package com.solbeno.freshfood.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;

import java.util.ArrayList;

public class NewestSportFragment extends BaseFragment {
    private ListView listView;
    PullToRefreshView refreshView;
    private int bannerWidth;
    private int bannerHeight;
    ArrayList<RecordItem> items = new ArrayList<RecordItem>();
    Handler handler = new RecordHandler(this);
    RecordItemAdapter adapter = new RecordItemAdapter(this);

    public void refresh() {
        if (getActivity() != null) {
            loadData();
        } else {
            // 尚未附加到界面时稍后重试
            handler.postDelayed(new RefreshRunnable(this), 50);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so layout parameters on the XML root are not applied.
        rootView = inflater.inflate(R.layout.newest_sport_fragment, null);

        Drawable banner = getResources().getDrawable(R.drawable.default_banner);
        bannerWidth = banner.getIntrinsicWidth();
        bannerHeight = banner.getIntrinsicHeight();

        listView = (ListView) rootView.findViewById(R.id.newest_sport_listView);
        listView.setAdapter(adapter);

        refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.pulllistView);
        refreshView.setOnRefreshListener(new NewestSportRefreshListener(this));
        refreshView.setLoadMoreEnable(false);

        listView.setOnItemClickListener(new NewestSportItemClickListener(this));
        return rootView;
    }
    
    @Override
    public void load() {
        ApiClient.getActivities(context, new RecordListListener(this));
    }
}
