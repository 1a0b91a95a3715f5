package com.solbeno.freshfood.model;

/**
 * One goods row of a goods list. A tag or presale of "1" shows its badge.
 */
public class GoodsItem {
    public String id;
    public String code;
    public String name;
    public String price;
    public String weight;
    public String imageUrl;
    public String redTag;
    public String darkTag;
    public String presale;
}
