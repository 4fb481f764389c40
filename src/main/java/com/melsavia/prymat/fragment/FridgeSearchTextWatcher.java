/*
 * Pairs with one of the fridge fragment's ingredient fields by index. Each edit takes the field's
 * old text out of extraIngredients before the change and puts the new non-empty text in after it.
 * Typing into a field also reveals the next one.
 */
package com.melsavia.prymat.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melsavia.prymat.activity.SearchInFridgeOrByCriteriaActivity;

/**
 * Adds / removes ingredients from search criteria and controls the visibility
 * and focus order of the ingredient text fields.
 */
final class FridgeSearchTextWatcher implements TextWatcher {
	final FridgePagerFragment fragment;
	final int index;

	FridgeSearchTextWatcher(final FridgePagerFragment fragment, final int index) {
		this.fragment = fragment;
		this.index = index;
	}

	/**
	 * The text still holds the old content here, which is why the removal happens before the edit
	 * rather than after it.
	 */
	@Override
	public final void beforeTextChanged(final CharSequence text,
			final int start,
			final int count,
			final int after) {
		((SearchInFridgeOrByCriteriaActivity) this.fragment.getActivity())
				.searchCriteria.extraIngredients
				.remove(text.toString());
	}

	@Override
	public final void onTextChanged(final CharSequence text,
			final int start,
			final int before,
			final int count) {
	}

	@Override
	public final void afterTextChanged(final Editable text) {

		if (!org.apache.commons.lang.StringUtils.isEmpty(text.toString())) {

			// With a limit of 8, the field at index 7 has no next field to reveal.
			if (index + 1 < 8) {
				this.fragment.ingredientFields[index + 1]
						.setVisibility(View.VISIBLE);
			}

			((SearchInFridgeOrByCriteriaActivity) this.fragment.getActivity())
					.searchCriteria.extraIngredients.add(text
							.toString());
		}

		if (index + 1 < 8 && this.fragment.ingredientFields[index + 1]
				.getVisibility() == View.VISIBLE) {
			this.fragment.ingredientFields[index]
					.setNextFocusDownId(index + 1);
		}
	}
}
