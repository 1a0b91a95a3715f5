/*
 * Shows point records under three tabs, each backed by a PointRecordFragment built with a
 * different argument: "" for the all tab, "1" for income and "0" for outlay. onCreate clicks the
 * first tab programmatically, so the initial state goes through the same onClick path as a user
 * tap. onClick repaints the three tab labels and then calls showTab with the tab index. showTab
 * creates each fragment the first time its tab is chosen and afterwards only shows and hides it,
 * so every fragment stays attached and keeps its loaded content between switches. Unlike the other
 * record pages, this activity never calls checkNetworkAndLoad, and load is empty.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.fragment.PointRecordFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 积分记录页
 * 
 */
public class PointRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView navIcon;
    private TextView accountRecordTab, incomeTab, outlayTab;

    private FragmentManager fragmentManager;
    /**
     * Null until their tab is first selected; showTab uses that null to decide between adding and
     * showing.
     */
    private Fragment allFragment, incomeFragment, outlayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_record);
        this.initViews();
        // Must follow initViews, because the click lands in onClick, which needs the tab views and
        // fragmentManager already set; it both highlights the first tab and adds its fragment.
        this.accountRecordTab.performClick();
    }

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        this.accountRecordTab = (TextView) findViewById(R.id.TextAccountRecord);
        this.incomeTab = (TextView) findViewById(R.id.TextPointIncome);
        this.outlayTab = (TextView) findViewById(R.id.TextPointOutlay);

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        accountRecordTab.setOnClickListener(this);
        incomeTab.setOnClickListener(this);
        outlayTab.setOnClickListener(this);

        // Stored once here and reused by every showTab call.
        fragmentManager = this.getSupportFragmentManager();
    }

    @Override
    public void load() {
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (v.equals(this.navIcon)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (v.equals(this.accountRecordTab)) {
            // The selected tab gets white text on green and the other two get gray666 text on
            // white; each branch below repeats this pattern for its own tab.
            this.accountRecordTab.setTextColor(context.getResources().getColor(R.color.white));
            this.accountRecordTab.setBackgroundColor(context.getResources().getColor(R.color.green));
            this.incomeTab.setTextColor(context.getResources().getColor(R.color.gray666));
            this.incomeTab.setBackgroundColor(context.getResources().getColor(R.color.white));
            this.outlayTab.setTextColor(context.getResources().getColor(R.color.gray666));
            this.outlayTab.setBackgroundColor(context.getResources().getColor(R.color.white));
            this.showTab(0);
        } else if (v.equals(this.incomeTab)) {
            this.accountRecordTab.setTextColor(context.getResources().getColor(R.color.gray666));
            this.accountRecordTab.setBackgroundColor(context.getResources().getColor(R.color.white));
            this.incomeTab.setTextColor(context.getResources().getColor(R.color.white));
            this.incomeTab.setBackgroundColor(context.getResources().getColor(R.color.green));
            this.outlayTab.setTextColor(context.getResources().getColor(R.color.gray666));
            this.outlayTab.setBackgroundColor(context.getResources().getColor(R.color.white));
            this.showTab(1);
        } else if (v.equals(this.outlayTab)) {
            this.accountRecordTab.setTextColor(context.getResources().getColor(R.color.gray666));
            this.accountRecordTab.setBackgroundColor(context.getResources().getColor(R.color.white));
            this.incomeTab.setTextColor(context.getResources().getColor(R.color.gray666));
            this.incomeTab.setBackgroundColor(context.getResources().getColor(R.color.white));
            this.outlayTab.setTextColor(context.getResources().getColor(R.color.white));
            this.outlayTab.setBackgroundColor(context.getResources().getColor(R.color.green));
            this.showTab(2);
        }
    }

    /**
     * idx 0, 1 and 2 match the all, income and outlay tabs; any other value commits an empty
     * transaction. For example, opening income for the first time adds incomeFragment to
     * layoutContainer and hides allFragment if it exists, while a later return to the all tab only
     * shows allFragment again instead of creating a second one.
     */
    private void showTab(int idx) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (idx) {
            case 0:
                if (allFragment == null) {
                    allFragment = PointRecordFragment.newInstance("");
                    transaction.add(R.id.layoutContainer, allFragment);
                } else {
                    transaction.show(allFragment);
                }
                if (incomeFragment != null) {
                    transaction.hide(incomeFragment);
                }
                if (outlayFragment != null) {
                    transaction.hide(outlayFragment);
                }

                break;
            case 1:
                if (incomeFragment == null) {
                    incomeFragment = PointRecordFragment.newInstance("1");
                    transaction.add(R.id.layoutContainer, incomeFragment);
                } else {
                    transaction.show(incomeFragment);
                }
                if (allFragment != null) {
                    transaction.hide(allFragment);
                }
                if (outlayFragment != null) {
                    transaction.hide(outlayFragment);
                }
                break;
            case 2:
                if (outlayFragment == null) {
                    outlayFragment = PointRecordFragment.newInstance("0");
                    transaction.add(R.id.layoutContainer, outlayFragment);
                } else {
                    transaction.show(outlayFragment);
                }
                if (allFragment != null) {
                    transaction.hide(allFragment);
                }
                if (incomeFragment != null) {
                    transaction.hide(incomeFragment);
                }
                break;
        }
        // Unlike commit, this does not throw when the activity state has already been saved, but a
        // transaction committed at that point can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
