package com.solbeno.freshfood.model;

/**
 * One point record: the formatted time, the remark, the points and the order's code; orderCode
 * starts as an empty string, not null.
 */
public class PointRecord {
    public String time;
    public String remark;
    public int points;
    public String orderCode = "";
}
