package com.solbeno.freshfood.model;

/**
 * A coupon, both in the red bag list and on the order submit screen. The texts are ready to show;
 * price is the bare amount and selected marks it for the order.
 */
public class CouponItem {
    public String id;
    public String number;
    public String status;
    public String name;
    public String parValue;
    public String scope;
    public String validity;
    public String price;
    public boolean selected;
}
