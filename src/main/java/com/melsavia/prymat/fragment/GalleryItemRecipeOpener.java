/*
 * On click, starts RecipeDetailsActivity from the application context, passing the gallery
 * fragment's recipe id and step-by-step flag as the recipeId and isStepByStep extras; the recipe
 * is read at click time.
 */
package com.melsavia.prymat.fragment;

import android.content.Intent;
import android.view.View;

import com.melsavia.prymat.activity.RecipeDetailsActivity;

final class GalleryItemRecipeOpener implements View.OnClickListener {

	final GalleryItemFragment fragment;

	GalleryItemRecipeOpener(final GalleryItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		final Intent details = new Intent(fragment.getActivity()
				.getApplicationContext(), RecipeDetailsActivity.class);
		details.putExtra("recipeId",
				fragment.recipe.id);
		details.putExtra("isStepByStep",
				fragment.recipe.stepByStep);
		fragment.startActivity(details);
	}

}
