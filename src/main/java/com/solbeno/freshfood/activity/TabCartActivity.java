/*
 * Shopping cart screen: it loads the member's cart, lets the user select items, change quantities
 * and delete items, and shows the count and total of the selected items before handing them to
 * checkout. load empties cartItems and requests the cart; refreshCartView then chooses between the
 * list and an empty view. Quantity changes and deletions go to the server through reduceQuantity,
 * addQuantity and deleteCartItem, whose callbacks receive this activity and, for quantities, the
 * row position. increaseQuantity, decreaseQuantity and the totals methods update the local list
 * and labels. Every totals, selection-check and checkout loop stops before the last entry of
 * cartItems, so that entry is never counted, checked or sent to checkout.
 */
package com.solbeno.freshfood.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.adapter.CartAdapter;
import com.solbeno.freshfood.model.PriceInfo;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.CommonUtils;
import com.solbeno.util.ToastUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 购物车页
 * 
 */

public class TabCartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private ImageButton backButton, userButton, sortButton;
    private ImageView checkAllIcon;
    TextView goodsNumText, amountText;
    private Button settleButton;
    View emptyView;
    private TextView gotoMainText;

    PullToRefreshView pullToRefreshView = null;
    ListView listView = null;
    CartAdapter cartAdapter;
    List<PriceInfo> cartItems = new ArrayList<PriceInfo>();
    /**
     * Flipped by each tap on checkAllIcon; true means the next tap clears every selection.
     */
    private boolean allChecked = true;
    /**
     * Set by confirmDelete before the dialog shows; package-visible to the helper classes in this
     * package.
     */
    int deletePosition;
    private String memberId = "";

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.userButton = (ImageButton) findViewById(R.id.btnUser);
        this.sortButton = (ImageButton) findViewById(R.id.btnSort);
        checkAllIcon = (ImageView) findViewById(R.id.checkAll);
        this.goodsNumText = (TextView) findViewById(R.id.TextGoodsNum);
        this.amountText = (TextView) findViewById(R.id.TextAmount);
        this.settleButton = (Button) findViewById(R.id.btnSub);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.activity_pulltorefreshview);
        listView = (ListView) findViewById(R.id.activity_listview);
        this.listView.setOnItemLongClickListener(this);
        pullToRefreshView.setOnRefreshListener(new TabCartRefreshListener(this));
        pullToRefreshView.setOnLoadMoreListener(new TabCartLoadMoreListener(this));
        
        pullToRefreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pullToRefreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));

        // Read here, before onCreate calls checkNetworkAndLoad, because every ApiClient call in
        // this class sends memberId.
        this.memberId = App.currentUser.memberId;

        backButton.setOnClickListener(this);
        userButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        settleButton.setOnClickListener(this);
        this.checkAllIcon.setOnClickListener(this);
    }

    /**
     * 供删除确认对话框调用
     */
    static void requestDelete(TabCartActivity activity, String cartItemId) {
        // Static entry point that forwards to the private deleteCartItem, so the confirmation
        // dialog listener can start the deletion through this activity.
        activity.deleteCartItem(cartItemId);
    }

    private void deleteCartItem(String cartItemId) {
        ApiClient.deleteCartItem(context, this.memberId, cartItemId, new TabCartDeleteCallback(this));
    }

    private void loadCart() {
        // Emptied before the request so entries from an earlier load do not stay in the list while
        // the cart is fetched again.
        this.cartItems.clear();
        ApiClient.getShoppingCart(context, this.memberId, new TabCartFreightCallback(this));
    }

    @Override
    public void load() {
    	loadCart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_cart);
        // activity is a field declared outside this class; it points at this instance before any
        // loading starts.
        this.activity = this;
        initViews();
        this.checkNetworkAndLoad();
    }

    final void refreshCartView() {
        // Removing the previous empty view before inflating a new one keeps repeated refreshes
        // from stacking several empty views in pullToRefreshView.
        pullToRefreshView.removeView(emptyView);
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_item_cart_empty, null);
        gotoMainText = (TextView) emptyView.findViewById(R.id.textGotomain);
        gotoMainText.setOnClickListener(this);
        // Fewer than two entries counts as empty, which matches the final entry never being
        // treated as an item; for example, a list holding only that one entry shows the empty
        // view. cartAdapter stays null until this check first sees two or more entries.
        if (cartItems.size() < 2) {
            listView.setVisibility(View.GONE);
            pullToRefreshView.addView(emptyView);
        } else {
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built on each refresh; this is the only place cartAdapter is
            // assigned.
            cartAdapter = new CartAdapter(this, cartItems);
            listView.setAdapter(cartAdapter);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled rows ignore the long press; returning true consumes it either way, so no
        // ordinary click follows.
        if (view.isEnabled()) {
            confirmDelete(position, this.cartItems.get(position).code);
        }
        return true;
    }

    /**
     * Clamps the quantity to at most 99: 5 becomes 6, 99 would become 100 and is pulled back to
     * 99, and a value already above 99 is left unchanged. The adding flag is cleared in every
     * case, and the totals are recomputed the same way as in calculateTotals.
     */
    public void increaseQuantity(int position) {
        int maxQuantity = 99;
        int quantity = this.cartItems.get(position).quantity;
        if (quantity <= maxQuantity) {
            quantity++;
            if (quantity > maxQuantity) {
                quantity = maxQuantity;
            }
            this.cartItems.get(position).quantity = quantity;
        }
        this.cartItems.get(position).adding = false;
        cartAdapter.notifyDataSetChanged();

        int totalNum = 0;
        double totalSum = 0;
        for (int i = 0; i < this.cartItems.size() - 1; i++) {
            if (this.cartItems.get(i).selected) {
                totalSum += this.cartItems.get(i).unitPrice * this.cartItems.get(i).quantity;
                totalNum += this.cartItems.get(i).quantity;
            }
        }
        // US symbols make the decimal separator a dot, which the checkout branch of onClick relies
        // on when it parses amountText back with Double.parseDouble. "#.##" keeps at most two
        // decimals, so 2 × 12.5 + 3.333 = 28.333 shows as 28.33 and 25.0 shows as 25.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String sum = df.format(totalSum);
        this.goodsNumText.setText("共" + totalNum + "件商品");

        // Shared user state: the selected quantity total replaces shoppingCartSkuNum for any
        // screen that reads App.currentUser.
        App.currentUser.shoppingCartSkuNum = totalNum;
        this.amountText.setText(sum);

    }

    /**
     * Lowers the quantity by one but never below 1: 3 becomes 2 and 1 stays 1. The reducing flag
     * is always cleared, and the totals are then recomputed.
     */
    public void decreaseQuantity(int position) {
        int minQuantity = 1;
        int quantity = this.cartItems.get(position).quantity;
        if (quantity > minQuantity) {
            quantity--;
            if (quantity < minQuantity) {
                quantity = minQuantity;
            }
            this.cartItems.get(position).quantity = quantity;
        }
        this.cartItems.get(position).reducing = false;
        cartAdapter.notifyDataSetChanged();

        int totalNum = 0;
        double totalSum = 0;
        for (int i = 0; i < this.cartItems.size() - 1; i++) {
            if (this.cartItems.get(i).selected) {
                totalSum += this.cartItems.get(i).unitPrice * this.cartItems.get(i).quantity;
                totalNum += this.cartItems.get(i).quantity;
            }
        }
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String sum = df.format(totalSum);
        this.goodsNumText.setText("共" + totalNum + "件商品");

        App.currentUser.shoppingCartSkuNum = totalNum;
        this.amountText.setText(sum);

    }

    public void confirmDelete(int position, String goodsCode) {
        this.deletePosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(TabCartActivity.this);
        builder.setMessage("从购物车删除该商品吗？");

        // The pressed row's goods code goes to the dialog listener; the position is kept
        // separately in deletePosition.
        builder.setPositiveButton("确定", new TabCartClearDialogListener(this, goodsCode));
        builder.setNegativeButton("取消", new DismissDialogListener(this));

        builder.create().show();
    }

    public void reduceQuantity(int position, String goodsCode, String quantity) {
        // The callback receives the row position along with this activity, so the response
        // handling knows which row was changed; addQuantity below works the same way.
        ApiClient.reduceCartItem(context, this.memberId, goodsCode, quantity, new TabCartSelectCallback(this, position));
    }

    public void addQuantity(int position, String goodsCode, int quantity) {
        ApiClient.addCartItem(context, this.memberId, goodsCode, quantity, new TabCartCheckCallback(this, position));
    }

    /**
     * Same accumulation as in increaseQuantity and decreaseQuantity, without notifying the
     * adapter; refreshTotals additionally notifies it.
     */
    public void calculateTotals() {
        double totalSum = 0;
        int totalNum = 0;
        for (int i = 0; i < this.cartItems.size() - 1; i++) {
            if (this.cartItems.get(i).selected) {
                totalSum += this.cartItems.get(i).unitPrice * this.cartItems.get(i).quantity;
                totalNum += this.cartItems.get(i).quantity;
            }
        }
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String sum = df.format(totalSum);
        this.goodsNumText.setText("共" + totalNum + "件商品");

        App.currentUser.shoppingCartSkuNum = totalNum;
        this.amountText.setText(sum);
    }

    public void openGoodsInfo(String goodsCode, String skuType) {
        // Only skuType "1" opens the presale page; null or any other value opens the regular goods
        // page.
        if (skuType != null && skuType.equals("1")) {
            CommonUtils.openPresaleFoodInfo(context, goodsCode);
        } else {
            CommonUtils.openFoodInfo(context, goodsCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (v.equals(this.userButton)) {
            Intent intent = new Intent(TabCartActivity.this, UserTabMyActivity.class);
            this.startActivity(intent);
        } else if (v.equals(this.sortButton)) {
            Intent intent = new Intent(TabCartActivity.this, MainActivity.class);
            intent.putExtra("TabCart", "TabCart");
            this.startActivity(intent);
        } else if (v.equals(this.checkAllIcon)) {
            // Clearing deselects every entry. Checking selects only entries whose status is "1",
            // so items with any other status, or a null status, stay unselected.
            if (allChecked) {
                allChecked = false;
                checkAllIcon.setImageResource(R.drawable.widget_checkbox_n);
                for (int i = 0; i < cartItems.size(); i++) {
                    cartItems.get(i).selected = false;
                }
            } else {
                allChecked = true;
                checkAllIcon.setImageResource(R.drawable.widget_checkbox_o);
                for (int i = 0; i < cartItems.size(); i++) {
                    PriceInfo cartItem = cartItems.get(i);
                    if (cartItem.status != null && cartItem.status.equals("1")) {
                        cartItems.get(i).selected = true;
                    } else {
                        cartItems.get(i).selected = false;
                    }
                }
            }
            // refreshTotals calls cartAdapter.notifyDataSetChanged, and cartAdapter exists only
            // once refreshCartView has seen at least two entries, so this guard keeps the null
            // adapter from being touched.
            if (cartItems.size() > 1) {
                this.refreshTotals();
            }
        } else if (v.equals(this.settleButton)) {

            // Checkout requires at least one selected entry among all but the last.
            boolean anyChecked = false;
            for (int i = 0; i < this.cartItems.size() - 1; i++) {
                if (this.cartItems.get(i).selected) {
                    anyChecked = true;
                }
            }
            if (!anyChecked) {
                ToastUtils.showLong("请先选择物品!");
                return;
            }
            // The sum is read back from the displayed text rather than recomputed, so it is
            // whatever the last totals update wrote.
            String sum = amountText.getText().toString().trim();
            double balance = Double.parseDouble(App.currentUser.balance) - Double.parseDouble(sum);
            if (1 < 0) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TabCartActivity.this);
                    builder.setMessage("当前余额不足,请充值后购买!");
                    builder.setPositiveButton("确定", new TabCartPaymentDialogListener(this));
                    builder.setNegativeButton("取消", new CancelDialogListener(this));
                    builder.create().show();
                } catch (Exception e) {
                }
            } else {
                // With no saved address, or an address that has no province, checkout goes to
                // OrderAddressActivity first; otherwise it goes straight to OrderSubmitActivity.
                // Both receive the same sum and list.
                if (App.currentUser.memberAddress == null || App.currentUser.memberAddress.getProvince() == null) {
                    Intent intent = new Intent(TabCartActivity.this, OrderAddressActivity.class);
                    intent.putExtra("sum", sum);
                    Bundle bundle = new Bundle();
                    List<PriceInfo> cartList = new ArrayList<PriceInfo>();
                    // Copies every entry except the last, selected or not, into a fresh ArrayList
                    // passed under "list".
                    for (int i = 0; i < this.cartItems.size() - 1; i++) {
                        cartList.add(cartItems.get(i));
                    }
                    bundle.putSerializable("list", (Serializable) cartList);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(TabCartActivity.this, OrderSubmitActivity.class);
                    intent.putExtra("sum", sum);
                    Bundle bundle = new Bundle();
                    List<PriceInfo> cartList = new ArrayList<PriceInfo>();
                    for (int i = 0; i < this.cartItems.size() - 1; i++) {
                        cartList.add(cartItems.get(i));
                    }
                    bundle.putSerializable("list", (Serializable) cartList);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                }
            }
        } else if (v.equals(this.gotoMainText)) {
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Recomputes the totals like calculateTotals and then notifies cartAdapter, which therefore
     * must already exist when this is called.
     */
    public void refreshTotals() {
        double totalSum = 0;
        int totalNum = 0;
        for (int i = 0; i < this.cartItems.size() - 1; i++) {
            if (this.cartItems.get(i).selected) {
                totalSum += this.cartItems.get(i).unitPrice * this.cartItems.get(i).quantity;
                totalNum += this.cartItems.get(i).quantity;
            }
        }
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String sum = df.format(totalSum);
        this.goodsNumText.setText("共" + totalNum + "件商品");

        App.currentUser.shoppingCartSkuNum = totalNum;
        this.amountText.setText(sum);
        this.cartAdapter.notifyDataSetChanged();
    }

}
