/*
 * A sub-category entry with a display name and an id, holding a reference to its SortFragment.
 */
package com.solbeno.freshfood.fragment;

class SortCategory
{
	String name;
	String id;
	final SortFragment outer;
	SortCategory(SortFragment fragment)
	{
		outer = fragment;
	}
}
