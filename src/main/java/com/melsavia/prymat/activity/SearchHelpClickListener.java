/*
 * Shows the search activity's help popup when clicked: sets the popup background, picks help text
 * by the tab host's current tab tag, applies the segoesc.ttf typeface, then makes the popup and
 * its dim overlay visible.
 */
package com.melsavia.prymat.activity;

import android.graphics.Typeface;
import android.view.View;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;

/**
 * Click listener for help button on search activity. 
 * 
 */
final class SearchHelpClickListener implements View.OnClickListener {

	/**
	 * Initializes a new instance of this listener.
	 * 
	 * @param activity
	 *            The activity.
	 */
	SearchHelpClickListener(SearchInFridgeOrByCriteriaActivity activity) {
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
		activity.startInfoView.setBackgroundResource(R.drawable.fridge_popup_help);
		// A tag matching none of the three leaves whatever text the popup already held.
		if("searchInFridge".equals(activity.tabHost.getCurrentTabTag())) {
			activity.startInfoText.setText(activity.getResources().getString(R.string.searchInFridgeHelp));
		} else if("searchRecipes".equals(activity.tabHost.getCurrentTabTag())) {
			activity.startInfoText.setText(activity.getResources().getString(R.string.searchCategoriesHelp));
		} else if("browseFavourites".equals(activity.tabHost.getCurrentTabTag())) {
			activity.startInfoText.setText(R.string.browseFavourites);
		}
		// ResourceHelper.loadTypeface is called on each click, and the result is applied to
		// whichever text was chosen above.
		Typeface tf = ResourceHelper.loadTypeface("segoesc.ttf", activity);
		activity.startInfoText.setTypeface(tf);			
		// Both views are shown last, once the text and font are in place.
		activity.startInfoView.setVisibility(View.VISIBLE);
		activity.startInfoDim.setVisibility(View.VISIBLE);
	}
}
