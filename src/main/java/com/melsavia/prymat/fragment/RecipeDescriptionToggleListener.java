package com.melsavia.prymat.fragment;

import android.view.View;

final class RecipeDescriptionToggleListener implements View.OnClickListener {
	final RecipeDescriptionFragment fragment;

	RecipeDescriptionToggleListener(final RecipeDescriptionFragment pt) {
		this.fragment = pt;
	}

	@Override
	public final void onClick(final View v) {

		// Here initialized only records the name container's state. Each click alternates between
		// invisible and visible.
		if (!fragment.initialized) {
			fragment.nameContainer.setVisibility(View.INVISIBLE);
			fragment.initialized = true;
		} else {
			fragment.nameContainer.setVisibility(View.VISIBLE);
			fragment.initialized = false;
		}
	}
}
