package com.solbeno.freshfood.fragment;

import java.util.ArrayList;

/**
 * One top-level category. code is used when a "-1" sub-entry is tapped, and subItems fills the
 * expanded row.
 */
class SortItem {

    SortItem(SortFragment owner) {
        this.owner = owner;
    }

    String code;
    String title;
    String imageUrl;
    ArrayList<SortCategory> subItems;
    final SortFragment owner;
}
