package com.solbeno.freshfood.model;

/**
 * One complaint (advice) row: the order's code, the reply's time, the question, the state text, the
 * time it was made and the reply; handled starts as false.
 */
public class ProductInfo {
    public String orderCode;
    public String replyTime;
    public String content;
    public String state;
    public String time;
    public String reply;
    public boolean handled;
}
