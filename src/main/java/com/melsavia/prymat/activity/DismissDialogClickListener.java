package com.melsavia.prymat.activity;

import android.view.View;

/**
 * Dismiss dialog on click.
 * 
 */
final class DismissDialogClickListener implements View.OnClickListener {

	/**
	 * Initializes instance of this class. 
	 * @param activity The activity.
	 * @param dialogId The id of a dialog.
	 */
	DismissDialogClickListener(SearchInFridgeOrByCriteriaActivity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	/**
	 * The activity.
	 */
	final SearchInFridgeOrByCriteriaActivity activity;
	
	/**
	 * The id of a dialog.
	 */
	final int dialogId;

	/**
	 * Handles click event.
	 */
	@Override
	public final void onClick(View v) {
		// The id must belong to a dialog this activity has created, or an IllegalArgumentException
		// is thrown.
		activity.dismissDialog(dialogId);
	}
}
