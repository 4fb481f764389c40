/*
 * Rewrites the difficultySelected label when the difficulty levels dialog closes, summarizing the
 * activity's chosen difficulty ids: the first one's localized name, plus the andMore string if
 * there are more, inside parentheses.
 */
package com.melsavia.prymat.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.DifficultyLevel;

/**
 * Dismiss listener for difficulty levels dialog.
 * 
 */
final class DifficultySummaryDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Initializes instance of this class. 
	 * @param activity The activity.
	 */
	DifficultySummaryDismissListener(SearchInFridgeOrByCriteriaActivity activity) {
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
		TextView textView = (TextView) activity.findViewById(R.id.difficultySelected);
		// A null or empty list skips the parentheses entirely, so the label ends up blank rather
		// than showing "()".
		if(activity.searchCriteria.difficultyIds != null && !activity.searchCriteria.difficultyIds.isEmpty()) {
			builder.append('(');
			builder.append(ResourceHelper.getLocalizedString(DifficultyLevel.values()[(activity.searchCriteria.difficultyIds.get(0))].name(), activity.getApplicationContext()));
			// With ids [0, 2] the result is "(" + the localized name of values()[0] + ", " +
			// andMore + ")"; the second id is never named.
			if(activity.searchCriteria.difficultyIds.size() > 1) {
				builder.append(", ").append(activity.getString(R.string.andMore));
			}
			builder.append(')');
		}
		textView.setText(builder);
	}
}
