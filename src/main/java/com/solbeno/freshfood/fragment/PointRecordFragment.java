/*
 * Shows a paged list of point records for the current member, filtered by a type passed through
 * the fragment's arguments. onCreateView inflates the layout and calls initViews, then loading
 * starts. initViews wires the pull-to-refresh view, reads the member id and the type, and binds
 * the adapter to the records list. load asks ApiClient.getScores for the current page, ten rows at
 * a time, and hands the reply to a ScoreListListener built on this fragment.
 */
package com.solbeno.freshfood.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.adapter.PointRecordAdapter;
import com.solbeno.freshfood.model.PointRecord;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PointRecordFragment extends BaseFragment {
    PointRecordAdapter adapter;
    PullToRefreshView refreshLayout = null;
    private ListView listView = null;
    private String memberId = "";
    /**
     * Page number sent to getScores as text.
     */
    int page = 1;
    private String type = "";
    boolean lastPage = false;
    boolean refreshing = true;
    /**
     * This same list object is handed to the adapter, so rows added here appear once the adapter
     * is notified.
     */
    List<PointRecord> records = new ArrayList<PointRecord>();  // Create a new ArrayList

    public static Fragment newInstance(String type) {
        PointRecordFragment fragment = new PointRecordFragment();
        Bundle args = new Bundle();
        // Stored under "type" so initViews can read it back, including after the fragment is
        // recreated.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View root) {
        this.refreshLayout = (PullToRefreshView) root.findViewById(R.id.activity_pulltorefreshview);
        this.listView = (ListView) root.findViewById(R.id.activity_listview);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        this.refreshLayout.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        this.refreshLayout.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        this.memberId = App.currentUser.memberId;
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.type = bundle.getString("type");
        }
        // getString yields null when the key is absent, so type falls back to an empty string
        // before it is sent with the request.
        if (this.type == null) {
            this.type = "";
        }
        this.adapter = new PointRecordAdapter(this.context, this.records);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.point_record_fragment, container, false);
        // initViews must run first: load reads memberId and type, and results land in the adapter
        // that initViews creates.
        initViews(root);
        loadData();
        return root;
    }

    @Override
    public void load() {
        ApiClient.getScores(this.context, this.memberId, this.type, String.valueOf(this.page), "10", new ScoreListListener(this));
    }
}
