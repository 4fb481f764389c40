package com.melsavia.prymat.activity;

import android.view.View;

/**
 * Clicks listener to check box for first option on search by criteria.
 * 
 */
final class ToggleFirstOptionClickListener implements View.OnClickListener {

	/**
	 * Initializes a new instance of this class.
	 * @param activity The activity reference.
	 */
	ToggleFirstOptionClickListener(SearchInFridgeOrByCriteriaActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The activity reference.
	 */
	final SearchInFridgeOrByCriteriaActivity activity; 
	
	/**
	 * Handles click event.
	 */
	@Override
	public final void onClick(View v) {
		// The click flips the box by hand, then copies its new state into the vegetarian
		// criterion.
		activity.vegetarianCheckBox.setChecked(!activity.vegetarianCheckBox.isChecked());
		// The box is read back after the flip, so the criterion always equals what is shown.
		activity.searchCriteria.vegetarian = activity.vegetarianCheckBox.isChecked();
	}
}
