/*
 * Rewrites the categorySelected label when the meal categories dialog closes, summarizing the
 * activity's chosen categories: the first one's localized name, plus the andMore string if there
 * are more, inside parentheses.
 */
package com.melsavia.prymat.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.MealCategory;

/**
 * Dismiss listener for meal categories dialog.
 * 
 */
final class CategorySummaryDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Initializes instance of this class. 
	 * @param activity The activity.
	 */
	CategorySummaryDismissListener(SearchInFridgeOrByCriteriaActivity activity) {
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
		TextView textView = (TextView) activity.findViewById(R.id.categorySelected);
		// Null and empty lists both skip this block, so the empty builder clears any earlier
		// summary.
		if(activity.searchCriteria.categories != null && !activity.searchCriteria.categories.isEmpty()) {
			builder.append('(');
			// Each stored Integer is a MealCategory ordinal: 2 picks values()[2], and a value
			// outside the enum's range throws.
			builder.append(ResourceHelper.getLocalizedString(MealCategory.values()[(activity.searchCriteria.categories.get(0))].name(), activity.getApplicationContext()));
			if(activity.searchCriteria.categories.size() > 1) {
				builder.append(", ").append(activity.getString(R.string.andMore));
			}
			builder.append(')');
		}
		textView.setText(builder);
	}
}
