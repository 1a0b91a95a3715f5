/*
 * One top-level category row: its title, code, image URL, and the sub-categories its expanded row
 * shows.
 */
package com.solbeno.freshfood.fragment;

import java.util.ArrayList;

class SortItem
{
	String imageUrl;
	ArrayList<SortCategory> subItems;
	String title;
	String code;
	final SortFragment owner;
	
	SortItem(SortFragment fragment)
	{
		owner = fragment;
	}
}
