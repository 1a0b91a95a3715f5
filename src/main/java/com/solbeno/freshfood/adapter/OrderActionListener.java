/*
 * Callbacks through which the buttons on OrderListAdapter rows reach the screen that owns the
 * list.
 */
package com.solbeno.freshfood.adapter;

public interface OrderActionListener {
    void onCancel(int position, String orderNo);
    void onAdvise(int position);
    void onGetPsd(String orderNo);
}
