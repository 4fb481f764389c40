package com.melsavia.prymat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Listener for recipe attribute selection.
 * 
 */
final class ItemSelectionClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Initializes instance of this class.
	 * 
	 * @param activity
	 *            The activity associated with the listener.
	 * @param selectedItems
	 *            The selected items.
	 */
	ItemSelectionClickListener(SearchInFridgeOrByCriteriaActivity activity, List selectedItems) {
		this.activity = activity;
		this.selectedItems = selectedItems;
	}

	/**
	 * The activity.
	 */
	final SearchInFridgeOrByCriteriaActivity activity;
	
	/**
	 * The selected items of a list.
	 */
	final List selectedItems;

	/**
	 * Handles click event.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ViewGroup parentView = ((ViewGroup) view);
		// The row must be a ViewGroup whose first child is a CheckedTextView, or a
		// ClassCastException is thrown.
		CheckedTextView checkedTextView = (CheckedTextView) parentView
				.getChildAt(0);
		checkedTextView.setChecked(!checkedTextView.isChecked());
		if (checkedTextView.isChecked()) {
			// The list stays in step with the check marks only if it starts in step with them.
			selectedItems.add(Integer.valueOf(position));
		} else {
			// Boxing selects remove(Object), so the position value is removed rather than the
			// element at that index.
			selectedItems.remove(Integer.valueOf(position));
		}
	}
}
