/*
 * Behaves like the other gallery opener: a click launches the recipe details activity with
 * recipeId and isStepByStep taken from whatever recipe the gallery fragment holds at that moment.
 */
package com.melsavia.prymat.fragment;

import android.content.Intent;
import android.view.View;

import com.melsavia.prymat.activity.RecipeDetailsActivity;

final class GalleryItemRecipeOpenerAlt implements View.OnClickListener {

	final GalleryItemFragment fragment;

	GalleryItemRecipeOpenerAlt(final GalleryItemFragment galleryItemFragment) {
		this.fragment = galleryItemFragment;
	}

	@Override
	public final void onClick(final View view) {
		Intent details = new Intent(fragment.getActivity()
				.getApplicationContext(), RecipeDetailsActivity.class);
		details.putExtra("recipeId",
				fragment.recipe.id);
		details.putExtra("isStepByStep",
				fragment.recipe.stepByStep);
		fragment.startActivity(details);
	}
}
