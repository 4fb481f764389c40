/*
 * Rewrites the cuisineTypeSelected label when the cuisine types dialog closes, summarizing the
 * activity's chosen cuisine type ids: the first one's localized name, plus the andMore string if
 * there are more, inside parentheses.
 */
package com.melsavia.prymat.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.CuisineType;

/**
 * Dismiss listener for cuisine types dialog.
 * 
 */
final class CuisineSummaryDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Initializes instance of this class. 
	 * @param activity The activity.
	 */
	CuisineSummaryDismissListener(SearchInFridgeOrByCriteriaActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity.
	 */
	final SearchInFridgeOrByCriteriaActivity activity;
	
	/**
	 * Handles dismiss event.
	 */
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		StringBuilder builder = new StringBuilder();
		TextView textView = (TextView) activity.findViewById(R.id.cuisineTypeSelected);
		if(activity.searchCriteria.cuisineTypeIds != null && !activity.searchCriteria.cuisineTypeIds.isEmpty()) {
			builder.append('(');
			// The first id indexes CuisineType.values() by ordinal, and that constant's enum name
			// is the key passed for localization; an id past the last constant throws.
			builder.append(ResourceHelper.getLocalizedString(CuisineType.values()[(activity.searchCriteria.cuisineTypeIds.get(0))].name(), activity.getApplicationContext()));
			if(activity.searchCriteria.cuisineTypeIds.size() > 1) {
				builder.append(", ").append(activity.getString(R.string.andMore));
			}
			builder.append(')');
		}
		// Runs on every dismissal, including an empty result, which clears the label.
		textView.setText(builder);
	}
}
