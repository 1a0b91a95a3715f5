/*
 * Holds one list row's name, picture URL, formatted time and id as strings.
 */
package com.solbeno.freshfood.fragment;

class RecordItem {
    String name;
    final NewestSportFragment page;
    String picUrl;
    String time;
    String id;

    RecordItem(NewestSportFragment newestSportFragment) {
        this.page = newestSportFragment;
    }
}
