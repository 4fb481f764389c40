/*
 * Shows or hides the recipe name container on each click, with the fragment's nameHidden flag
 * recording which state is current.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class RecipeDescriptionToggleListener implements View.OnClickListener {
	final RecipeDescriptionFragment fragment;

	RecipeDescriptionToggleListener(final RecipeDescriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {

		// Each click alternates between invisible and visible.
		if (!fragment.nameHidden) {
			// INVISIBLE keeps the container's space, so nearby views do not shift.
			fragment.nameContainer.setVisibility(View.INVISIBLE);
			fragment.nameHidden = true;
		} else {
			fragment.nameContainer.setVisibility(View.VISIBLE);
			fragment.nameHidden = false;
		}
	}
}
