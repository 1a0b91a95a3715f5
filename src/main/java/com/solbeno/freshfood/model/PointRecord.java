package com.solbeno.freshfood.model;

/**
 * One point record; remark starts as an empty string, not null.
 */
public class PointRecord {
    public String title;
    public String time;
    public int points;
    public String remark = "";
}
