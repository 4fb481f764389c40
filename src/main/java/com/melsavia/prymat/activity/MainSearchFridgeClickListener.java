package com.melsavia.prymat.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for search in fridge button.
 * 
 */
final class MainSearchFridgeClickListener implements View.OnClickListener {

	/**
	 * Initializes a new instance of this listener.
	 * 
	 * @param activity
	 *            The activity.
	 */
	MainSearchFridgeClickListener(MainActivity activity) {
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
		// Tab value 1 is sent here; the criteria button sends 2 to the same activity.
		intent.putExtra("search_current_tab", 1);
		activity.startActivity(intent);
	}
}
