package com.solbeno.freshfood.model;

/**
 * One favourite goods row. goodsNum is the goods code; available 1 means it can be bought.
 */
public class FavGoods {
    public String id;
    public String skuId;
    public String goodsNum;
    public String name;
    public String price;
    public String unit;
    public String imageUrl;
    public String presale;
    public int available;
}
