/*
 * Flips the shown recipe's favourite flag, mirrors it on the pin's selected state and saves the
 * recipe through the fragment's repository.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class RecipeDescriptionFavoriteListener implements View.OnClickListener {

	final RecipeDescriptionFragment fragment;

	RecipeDescriptionFavoriteListener(final RecipeDescriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Null counts as not favourite, so it becomes true.
		fragment.recipe.favourite = (fragment.recipe.favourite == null || !fragment.recipe.favourite);
		fragment.favouritePin.setSelected(fragment.recipe.favourite);

		this.fragment.recipeRepository.updateRecipe(fragment.recipe);
	}
}
