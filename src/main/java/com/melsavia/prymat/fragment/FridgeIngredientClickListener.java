/*
 * Toggles one fridge ingredient tile per click: the tile's image gains or loses the highlight, and
 * the ingredient id is added to or removed from the hosting SearchInFridgeOrByCriteriaActivity's
 * criteria. The starting selected flag must match whether the id is already in that set, or the
 * two drift apart.
 */
package com.melsavia.prymat.fragment;

import android.view.View;
import android.widget.ImageView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.activity.SearchInFridgeOrByCriteriaActivity;

final class FridgeIngredientClickListener implements View.OnClickListener {
	final FridgePagerFragment fragment;

	private Integer ingredientId;
	private boolean selected;

	public FridgeIngredientClickListener(final FridgePagerFragment fridgePagerFragment,
			final int ingredientId,
			final boolean selected) {
		this.fragment = fridgePagerFragment;
		this.ingredientId = Integer.valueOf(ingredientId);
		this.selected = selected;
	}

	@Override
	public final void onClick(final View v) {

		if (!selected) {
			((ImageView) v.findViewById(R.id.ingredientImg))
					.setImageResource(
							R.drawable.fridge_inside_ingredient_highlighted);
		} else {
			((ImageView) v.findViewById(R.id.ingredientImg))
					.setImageDrawable(null);
		}

		// Flipped between the two steps, so the criteria branch below tests the new state.
		this.selected = !this.selected;

		if (this.selected) {
			((SearchInFridgeOrByCriteriaActivity) this.fragment.getActivity())
					.searchCriteria.ingredientIds.add(ingredientId);
		} else {
			((SearchInFridgeOrByCriteriaActivity) this.fragment.getActivity())
					.searchCriteria.ingredientIds.remove(ingredientId);
		}
	}
}
