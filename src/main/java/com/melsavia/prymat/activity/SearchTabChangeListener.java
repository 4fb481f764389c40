package com.melsavia.prymat.activity;

import android.widget.TabHost;

import com.melsavia.prymat.R;
import com.melsavia.prymat.fragment.RecipeFavouriteListFragment;

/**
 * Listener for tab change.
 * 
 */
final class SearchTabChangeListener implements TabHost.OnTabChangeListener {

	/**
	 * Intializes instance of this class.
	 * 
	 * @param activity
	 *            The activity with tabs.
	 */
	SearchTabChangeListener(SearchInFridgeOrByCriteriaActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity.
	 */
	final SearchInFridgeOrByCriteriaActivity activity;

	/**
	 * Handles tab change event.
	 * 
	 * @param tabId
	 *            New tab tag.
	 */
	@Override
	public final void onTabChanged(String tabId) {
		// Tags other than these three leave the background unchanged.
		if ("searchInFridge".equals(tabId)) {
			// A memoryClass of 32 or more gets the image background; lower values get a flat color
			// instead of the drawable.
			if (activity.memoryClass >= 32) {
				activity.searchInFridgeView
						.setBackgroundResource(R.drawable.fridge_inside_background);
			} else {
				activity.searchInFridgeView.setBackgroundColor(activity.getResources().getColor(R.color.fridgeInside));
			}
		} else if ("searchRecipes".equals(tabId)) {
			activity.searchInFridgeView.setBackgroundDrawable(null);
		} else if ("browseFavourites".equals(tabId)) {
			activity.searchInFridgeView.setBackgroundDrawable(null);
			// A new fragment is created each time this tab is selected. It is tagged with its
			// class name.
			SearchInFridgeOrByCriteriaActivity.showFavouritesFragment(activity, new RecipeFavouriteListFragment(), RecipeFavouriteListFragment.class
					.getName());
		}
	}
}
