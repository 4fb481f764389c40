/*
 * Rewrites the costSelected label when the cost levels dialog closes, summarizing the activity's
 * chosen cost ids: the first one's localized name, plus the andMore string if there are more,
 * inside parentheses.
 */
package com.melsavia.prymat.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.CostLevel;

/**
 * Dismiss listener for cost levels dialog.
 * 
 */
final class CostSummaryDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Initializes instance of this class. 
	 * @param activity The activity.
	 */
	CostSummaryDismissListener(SearchInFridgeOrByCriteriaActivity activity) {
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
		TextView textView = (TextView) activity.findViewById(R.id.costSelected);
		// A null or empty list leaves the builder empty, so setText blanks the label.
		if(activity.searchCriteria.costIds != null && !activity.searchCriteria.costIds.isEmpty()) {
			builder.append('(');
			// Only the first list entry is shown; it is read as a CostLevel ordinal, so it must
			// lie within values().
			builder.append(ResourceHelper.getLocalizedString(CostLevel.values()[(activity.searchCriteria.costIds.get(0))].name(), activity.getApplicationContext()));
			if(activity.searchCriteria.costIds.size() > 1) {
				builder.append(", ").append(activity.getString(R.string.andMore));
			}
			builder.append(')');
		}
		textView.setText(builder);
	}
}
