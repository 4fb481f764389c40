package com.melsavia.prymat.activity;

import android.view.View;

/**
 * Click listener for tab buttons in search activity.
 * 
 */
final class SearchTabClickListener implements View.OnClickListener {

	/**
	 * Initializes a new instance of this listener.
	 * 
	 * @param activity
	 *            The activity.
	 */
	SearchTabClickListener(SearchInFridgeOrByCriteriaActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	/**
	 * The search activity.
	 */
	final SearchInFridgeOrByCriteriaActivity activity;
	
	/**
	 * The tab tag.
	 */
	final String tag;

	/**
	 * Handles click event.
	 */
	@Override
	public final void onClick(View v) {
		// The tab host is switched first, so its current tag already equals tag when selectTab
		// runs.
		activity.tabHost.setCurrentTabByTag(tag);
		SearchInFridgeOrByCriteriaActivity.selectTab(activity, tag);
	}
}
