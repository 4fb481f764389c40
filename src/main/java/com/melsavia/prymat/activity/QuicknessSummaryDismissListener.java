/*
 * Rewrites the quicknessSelected label when the preparation time dialog closes, summarizing the
 * activity's chosen quickness ids as CookingTime values: the first one's localized name, plus the
 * andMore string if there are more, inside parentheses.
 */
package com.melsavia.prymat.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.CookingTime;

/**
 * Dismiss listener for preparation time dialog.
 * 
 */
final class QuicknessSummaryDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Initializes instance of this class. 
	 * @param activity The activity.
	 */
	QuicknessSummaryDismissListener(SearchInFridgeOrByCriteriaActivity activity) {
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
		TextView textView = (TextView) activity.findViewById(R.id.quicknessSelected);
		// Null and empty lists append nothing, leaving an empty label.
		if(activity.searchCriteria.quicknessIds != null && !activity.searchCriteria.quicknessIds.isEmpty()) {
			builder.append('(');
			builder.append(ResourceHelper.getLocalizedString(CookingTime.values()[(activity.searchCriteria.quicknessIds.get(0))].name(), activity.getApplicationContext()));
			// Any second or later id only triggers the andMore suffix; for example, three ids give
			// "(name, andMore)".
			if(activity.searchCriteria.quicknessIds.size() > 1) {
				builder.append(", ").append(activity.getString(R.string.andMore));
			}
			builder.append(')');
		}
		textView.setText(builder);
	}
}
