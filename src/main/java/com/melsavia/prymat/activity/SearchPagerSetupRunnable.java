package com.melsavia.prymat.activity;

import com.melsavia.prymat.adapter.FridgePagerAdapter;
import com.melsavia.prymat.database.IngredientDictionary;

/**
 * Runnable for setup view pager for search in fridge tab.
 * 
 */
final class SearchPagerSetupRunnable implements Runnable {

	/**
	 * Initializes a new instance of this runnable.
	 * 
	 * @param activity
	 *            The activity.
	 */
	SearchPagerSetupRunnable(SearchInFridgeOrByCriteriaActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity.
	 */
	final SearchInFridgeOrByCriteriaActivity activity;

	/**
	 * Setups view pager.
	 */
	@Override
	public final void run() {
		// The page count is derived from the ingredient count. For example, 30 names give 30 /
		// 12.0 + 1 = 3.5, rounded up to 4 pages. An empty array still gives 1 page.
		activity.fridgeViewPager.setAdapter(new FridgePagerAdapter(activity
				.getSupportFragmentManager(),
				(int) Math.ceil(IngredientDictionary.ingredientNames.length / 12.0 + 1)));
		// The adapter must be set before the current page, or there are no pages to select.
		activity.fridgeViewPager.setCurrentItem(activity.currentPage);
	}
}
