package com.melsavia.prymat.activity;

import android.content.DialogInterface;

/**
 * Click listener for option save question dialog "Cancel" button.
 * 
 */
final class MainDialogCancelClickListener implements DialogInterface.OnClickListener {

	/**
	 * Initializes a new instance of this listener.
	 * 
	 * @param activity
	 *            The activity.
	 */
	MainDialogCancelClickListener(MainActivity activity) {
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
		// The question time is recorded here too, so cancelling counts the same as accepting.
		activity.saveUpdateQuestionTime();
		dialog.cancel();
	}
}
