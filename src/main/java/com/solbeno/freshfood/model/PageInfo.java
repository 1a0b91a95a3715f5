package com.solbeno.freshfood.model;

/**
 * Display data for one page: title, subtitle, image URL, summary and link.
 */
public class PageInfo {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String summary;
    public String link;
}
