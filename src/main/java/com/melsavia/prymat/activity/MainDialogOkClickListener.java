package com.melsavia.prymat.activity;

import android.content.DialogInterface;

/**
 * Click listener for option save question dialog "OK" button.
 * 
 */
final class MainDialogOkClickListener implements DialogInterface.OnClickListener {

	/**
	 * Initializes a new instance of this listener.
	 * 
	 * @param activity
	 *            The activity.
	 */
	MainDialogOkClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The main activity.
	 */
	final MainActivity activity;

	/**
	 * Handles click event.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both dialog buttons record the question time; only this one also starts the data update.
		activity.saveUpdateQuestionTime();
		activity.startDataUpdate();
	}
}
