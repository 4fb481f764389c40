/*
 * A click on the bound view finishes the activity that hosts the recipe details tabs fragment.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class RecipeDetailsBackListener implements View.OnClickListener {
	final RecipeDetailsTabsFragment fragment;

	RecipeDetailsBackListener(final RecipeDetailsTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		this.fragment.getActivity().finish();
	}
}
