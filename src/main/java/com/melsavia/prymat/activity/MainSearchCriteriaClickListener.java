package com.melsavia.prymat.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for search by criteria button.
 * 
 */
final class MainSearchCriteriaClickListener implements View.OnClickListener {

	/**
	 * Initializes a new instance of this listener.
	 * 
	 * @param activity
	 *            The activity.
	 */
	MainSearchCriteriaClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity.
	 */
	final MainActivity activity;

	/**
	 * Handles click event.
	 */
	@Override
	public final void onClick(View v) {
		// The intent is built from the application context but started through the activity, so no
		// new-task flag is needed.
		Intent intent = new Intent(activity.getApplicationContext(),
				SearchInFridgeOrByCriteriaActivity.class);
		// Tab value 2 is sent here; the fridge button sends 1 to the same activity.
		intent.putExtra("search_current_tab", 2);
		activity.startActivity(intent);
	}
}
