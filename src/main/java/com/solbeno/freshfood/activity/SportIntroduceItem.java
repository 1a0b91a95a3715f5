/*
 * Plain row holder with package-visible fields and a reference to its SportIntroduceActivity; it
 * has no behaviour of its own.
 */
package com.solbeno.freshfood.activity;

/**
 * One row of the activity page: viewType 0 is a category title (categoryName), viewType 1 a row
 * of up to two goods, the second one in the fields ending in 2 (name2 empty when there is none).
 */
class SportIntroduceItem {

	final SportIntroduceActivity activity;

	int viewType;
	String categoryName;
	String name, id, extensionCode, price, unit, imageUrl;
	String name2, id2, extensionCode2, price2, unit2, imageUrl2;

	SportIntroduceItem(SportIntroduceActivity sportIntroduceActivity) {
		activity = sportIntroduceActivity;
	}
}
