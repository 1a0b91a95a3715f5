package com.solbeno.freshfood.model;

/**
 * One payment record row: the formatted time, the signed amount and the remark, all null until set.
 */
public class Address {
    public String time;
    public String amount;
    public String remark;
}
