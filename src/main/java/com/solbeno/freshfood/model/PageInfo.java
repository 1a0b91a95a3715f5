package com.solbeno.freshfood.model;

/**
 * One account record row: the formatted time, the amount, the remark, the type ("1" an order
 * payment) and the order's code.
 */
public class PageInfo {
    public String time;
    public String amount;
    public String remark;
    public String type;
    public String orderCode;
}
