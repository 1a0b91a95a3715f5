/*
 * Member home tab. load requests the balance and counts for the signed-in mobile through
 * MyInfoCallback, and onRestart reloads them. Every tappable view is listed in entryIds and shares
 * one click handler, which finishes the screen, asks to log out, or starts the matching screen.
 */
package com.solbeno.freshfood.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.net2.ApiClient;

/**
 * 我的
 * Shows the member's balance, points and counts (MyInfoCallback) and is the entry to the member's
 * own screens.
 */
public class UserTabMyActivity extends BaseActivity implements View.OnClickListener {

    ImageView avatarView;
    TextView nameView, balanceView, freezeView, scoreView;
    TextView cartCountView, orderCountView, favoriteCountView;

    /**
     * initViews makes this activity the click listener of each id here. An id added here without a
     * case in onClick is ignored by its default branch.
     */
    private static final int[] entryIds = { R.id.btnBack, R.id.tab_main_nav_ivIcon, R.id.cartCountView,
            R.id.orderCountView, R.id.favoriteCountView, R.id.entryCoupon, R.id.entryPoint,
            R.id.entryAccount, R.id.entryPayment, R.id.entryRecharge, R.id.entryAdvise,
            R.id.entryContact, R.id.entryChangePwd, R.id.btnLogout };

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.avatarView);
        nameView = (TextView) findViewById(R.id.nameView);
        balanceView = (TextView) findViewById(R.id.balanceView);
        freezeView = (TextView) findViewById(R.id.freezeView);
        scoreView = (TextView) findViewById(R.id.scoreView);
        cartCountView = (TextView) findViewById(R.id.cartCountView);
        orderCountView = (TextView) findViewById(R.id.orderCountView);
        favoriteCountView = (TextView) findViewById(R.id.favoriteCountView);

        // The count views double as buttons that open the cart, the orders and the favourites.
        for (int id : entryIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * LogoutClickListener handles the confirmation and CancelClickListener the dismissal; nothing
     * else happens until the user chooses.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出登录?");
        builder.setPositiveButton("确定", new LogoutClickListener(this));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.create().show();
    }

    /**
     * App.currentUser must be non-null here, because its mobile is read on every load.
     */
    @Override
    public void load() {
        // getBasicNum asks findBasicNum for the balance and counts.
        ApiClient.getBasicNum(context, App.currentUser.mobile, new MyInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // One intent is reused: each case only sets its target class, and the shared startActivity
        // below launches it.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            // Back and logout return early because they start no screen.
            return;
        case R.id.btnLogout:
            showLogoutDialog();
            return;
        case R.id.tab_main_nav_ivIcon:
            intent.setClass(context, MainActivity.class);
            break;
        case R.id.cartCountView:
            intent.setClass(context, TabCartActivity.class);
            break;
        case R.id.orderCountView:
            intent.setClass(context, MyOrderActivity.class);
            break;
        case R.id.favoriteCountView:
            intent.setClass(context, UserFoodsFavActivity.class);
            break;
        case R.id.entryCoupon:
            intent.setClass(context, MyRedBagActivity.class);
            break;
        case R.id.entryPoint:
            intent.setClass(context, PointRecordActivity.class);
            break;
        case R.id.entryAccount:
            intent.setClass(context, AccountRecordActivity.class);
            break;
        case R.id.entryPayment:
            intent.setClass(context, PaymentRecordActivity.class);
            break;
        case R.id.entryRecharge:
            intent.setClass(context, PaymentActivity.class);
            break;
        case R.id.entryAdvise:
            intent.setClass(context, AdviseRecordActivity.class);
            break;
        case R.id.entryContact:
            intent.setClass(context, ContactUsActivity.class);
            break;
        case R.id.entryChangePwd:
            intent.setClass(context, UserChangePwdActivity.class);
            break;
        // An unknown id returns without starting anything, so the empty intent is never launched.
        default:
            return;
        }
        // Every target opens on top of this tab, which stays in the back stack and reloads in
        // onRestart when shown again.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tab_my);
        initViews();
        checkNetworkAndLoad();
    }

    @Override
    protected void onRestart() {
        // super.onRestart runs first, as Android requires, before the reload.
        super.onRestart();
        // Back from another screen, where the balance, points or counts may have changed.
        load();
    }

}
