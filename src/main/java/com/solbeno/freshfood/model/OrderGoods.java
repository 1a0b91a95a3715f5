package com.solbeno.freshfood.model;

/**
 * One goods line of an order. weighState is read with equals, so it must be set.
 */
public class OrderGoods {
    public String id;
    public String code;
    public String name;
    public String imageUrl;
    public String unit;
    public String count;
    public String predictWeight;
    public String realWeight;
    public String weighState;
    public String createTime;
    public String revenue;
    public String settle;
    public boolean canceled;
}
