/*
 * Opens one filter dialog through showDialog; the id given at construction (the activity uses 0 to
 * 6) selects the case in the activity's onCreateDialog.
 */
package com.melsavia.prymat.activity;

import android.view.View;

final class CriteriaDialogClickListener implements View.OnClickListener
{
	final SearchInFridgeOrByCriteriaActivity activity;
	private int dialogId;

	public CriteriaDialogClickListener(SearchInFridgeOrByCriteriaActivity activity, int dialogId)
	{
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.showDialog(this.dialogId);
	}
}
