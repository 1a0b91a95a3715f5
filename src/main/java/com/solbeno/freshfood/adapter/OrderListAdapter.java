/*
 * Binds OrderInfo entries to list_item_order rows and routes their three buttons to an
 * OrderActionListener. getView fills the order number, delivery time, amounts and prompt, then
 * sets button visibility and the status text from the order's state code, and shows presale and
 * grey markers from string flags. Each bind installs new GetPsd, Cancel and Advise click
 * listeners, which read orders and listener from this adapter only at tap time. So a list swapped
 * in by setOrders decides what later taps resolve to. The thumbnail URL is built from ApiConfig's
 * base and suffix around the order's imageId.
 */
package com.solbeno.freshfood.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    List<OrderInfo> orders = new ArrayList<OrderInfo>();
    private LayoutInflater inflater;
    /**
     * May be null; each click listener checks it first, so taps then do nothing.
     */
    OrderActionListener listener;

    private OrderListAdapter() {
        super();
    }

    public OrderListAdapter(Context context,
                            List<OrderInfo> orders, final OrderActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.orders = orders;
    }

    /**
     * Swaps in the new list by reference and notifies the view, so visible rows are rebound from
     * it.
     */
    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderListViewHolder holder;
        if (convertView == null) {
            holder = new OrderListViewHolder(this);
            // Inflated without a parent, so layout_ attributes on the XML root are not applied.
            convertView = inflater.inflate(R.layout.list_item_order, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ImgOrder);
            holder.stateView = (TextView) convertView.findViewById(R.id.TextState);
            holder.numView = (TextView) convertView.findViewById(R.id.TextNum);
            holder.timeView = (TextView) convertView.findViewById(R.id.TextTime);
            holder.deductibleView = (TextView) convertView.findViewById(R.id.TextDeductible);
            holder.freezeMoneyView = (TextView) convertView.findViewById(R.id.TextFreezeMoney);
            holder.moneyView = (TextView) convertView.findViewById(R.id.TextMoney);
            holder.promptView = (TextView) convertView.findViewById(R.id.TextPrompt);
            holder.getPsdView = (TextView) convertView.findViewById(R.id.btnGetPsd);
            holder.cancelView = (TextView) convertView.findViewById(R.id.btnCancel);
            holder.adviseView = (TextView) convertView.findViewById(R.id.btnAdvise);
            holder.greyView = (ImageView) convertView.findViewById(R.id.imageViewGrey);
            holder.presaleView = (TextView) convertView.findViewById(R.id.textViewPresale);
            // Storing the holder as the tag lets a recycled row skip the thirteen findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (OrderListViewHolder) convertView.getTag();
        }
        // 订单号
        holder.numView.setText(orders.get(position).orderNum);
        holder.timeView.setText(orders.get(position).deliveryTimeText);
        // 预扣款
        holder.deductibleView.setText(orders.get(position).discount + "元");
        // The revenue field goes into the freeze-money view, with "元" appended as for the
        // discount.
        holder.freezeMoneyView.setText(orders.get(position).revenue + "元");
        // Only states "1" to "4" show the settled amount; for example "0" or "-1" shows 未结算
        // instead. state must not be null, since equals is called on it.
        if (orders.get(position).state.equals("1")
                || orders.get(position).state.equals("2")
                || orders.get(position).state.equals("3")
                || orders.get(position).state.equals("4")) {
            holder.moneyView.setText(orders.get(position).settle + "元");
        } else {
            holder.moneyView.setText("未结算");
        }
        // Both an empty prompt and the literal text "null" clear the view, so a null carried as
        // text never shows.
        if (TextUtils.isEmpty(orders.get(position).prompt)
                || "null".equals(orders.get(position).prompt)) {
            holder.promptView.setText("");
        } else {
            holder.promptView.setText(orders.get(position).prompt);
        }
        // Each state block sets all three buttons and the prompt itself, which recycled rows need.
        // A state outside "-1" to "4" matches no block, so the row keeps the status text and
        // visibility it last had.
        if (orders.get(position).state.equals("-1")) {
            holder.cancelView.setVisibility(View.GONE);
            holder.adviseView.setVisibility(View.GONE);
            holder.getPsdView.setVisibility(View.GONE);
            holder.promptView.setVisibility(View.GONE);
            holder.stateView.setText("订单取消");
        }
        // State "0" is the only one that shows the cancel button.
        if (orders.get(position).state.equals("0")) {
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.adviseView.setVisibility(View.GONE);
            holder.getPsdView.setVisibility(View.GONE);
            holder.promptView.setVisibility(View.GONE);
            holder.stateView.setText("订单处理中");
        }
        if (orders.get(position).state.equals("1")) {
            holder.getPsdView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.GONE);
            holder.adviseView.setVisibility(View.GONE);
            holder.promptView.setVisibility(View.GONE);
            holder.stateView.setText("已校正");
        }
        // State "2" shows the get-password button and the prompt; every other known state hides
        // the prompt.
        if (orders.get(position).state.equals("2")) {
            holder.getPsdView.setVisibility(View.VISIBLE);
            holder.cancelView.setVisibility(View.GONE);
            holder.adviseView.setVisibility(View.GONE);
            holder.promptView.setVisibility(View.VISIBLE);
            holder.stateView.setText("已入柜");
        }
        // States "3" and "4" share the status text, and only "3" offers the advise button.
        if (orders.get(position).state.equals("3")) {
            holder.adviseView.setVisibility(View.VISIBLE);
            holder.cancelView.setVisibility(View.GONE);
            holder.getPsdView.setVisibility(View.GONE);
            holder.promptView.setVisibility(View.GONE);
            holder.stateView.setText("订单完成");
        }
        if (orders.get(position).state.equals("4")) {
            holder.adviseView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.GONE);
            holder.getPsdView.setVisibility(View.GONE);
            holder.promptView.setVisibility(View.GONE);
            holder.stateView.setText("订单完成");
        }
        // The presale badge shows only for "1"; null is checked first and hides it.
        if (orders.get(position).presale != null && orders.get(position).presale.equals("1")) {
            holder.presaleView.setVisibility(View.VISIBLE);
        } else {
            holder.presaleView.setVisibility(View.GONE);
        }
        // Here grey equal to "1" hides the overlay, and any other value, null included, shows it.
        if (orders.get(position).grey != null && orders.get(position).grey.equals("1")) {
            holder.greyView.setVisibility(View.INVISIBLE);
        } else {
            holder.greyView.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on each bind so a recycled row's buttons carry its current
        // position.
        holder.getPsdView.setOnClickListener(new GetPsdClickListener(this, position));
        holder.cancelView.setOnClickListener(new CancelOrderClickListener(this, position));
        holder.adviseView.setOnClickListener(new AdviseClickListener(this, position));
        // Example: imageId "42" gives productImageBase + "42" + thumbSuffix.
        String imageUrl = ApiConfig.productImageBase + orders.get(position).imageId + ApiConfig.thumbSuffix;
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.default_time_limit).into(holder.imageView);
        return convertView;
    }
}
