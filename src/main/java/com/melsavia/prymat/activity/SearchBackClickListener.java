package com.melsavia.prymat.activity;

import android.view.View;

/**
 * Click listener for back button on search activity.
 * 
 */
final class SearchBackClickListener implements View.OnClickListener {

	/**
	 * Initializes a new instance of this listener.
	 * 
	 * @param activity
	 *            The activity.
	 */
	SearchBackClickListener(SearchInFridgeOrByCriteriaActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity.
	 */
	final SearchInFridgeOrByCriteriaActivity activity;

	/**
	 * Handles click event.
	 */
	@Override
	public final void onClick(View v) {
		// Delegates to the system back handling, so this button and the hardware back key behave
		// the same.
		activity.onBackPressed();
	}
}
