/*
 * Shows the ingredients of the recipe named by the activity intent's "recipeId" extra. Loader 0
 * loads it by id, onLoadFinished stores it and lets RecipeIngredientsHelper fill the table, the
 * image strip and its arrows, and the share button then passes the stored recipe to the helper's
 * shopping-list share, whose result returns through onActivityResult.
 */
package com.melsavia.prymat.fragment;

import org.slf4j.Logger;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.prymat.R;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.loader.RecipeByIdLoader;

import roboguice.fragment.RoboFragment;

public class RecipeIngredientsFragment extends RoboFragment implements LoaderCallbacks<Recipe>, OnClickListener {

	private static final Logger logger = org.slf4j.LoggerFactory.getLogger(RecipeIngredientsFragment.class);

	@Inject
	RecipeDao recipeRepository;

	private Recipe recipe;

	private TableLayout ingredientsLayout;
	private LinearLayout imagesLayout;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Button listonicButton;

	@Override
	public void onLoadFinished(final Loader<Recipe> loader, final Recipe recipe) {
		this.recipe = recipe;
		RecipeIngredientsHelper.populateIngredients(getActivity(), recipe, ingredientsLayout, imagesLayout, leftArrow, rightArrow);
		// The button listener is attached only after a load, so no click reaches onClick before
		// recipe is set.
		listonicButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Loaded once here and used for both the label and the button.
		final Typeface museoBold = ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity());
		final View v = inflater.inflate(R.layout.recipe_ingredients, null);
		ingredientsLayout = (TableLayout) v.findViewById(R.id.ingredientsLayout);
		imagesLayout = (LinearLayout) v.findViewById(R.id.imagesLayout);
		final TextView ingredientsLabelView = (TextView) v.findViewById(R.id.ingredientsLabel);
		ingredientsLabelView.setTypeface(museoBold);
		leftArrow = (ImageView) v.findViewById(R.id.leftArrow);
		rightArrow = (ImageView) v.findViewById(R.id.rightArrow);
		listonicButton = (Button) v.findViewById(R.id.listonicButton);
		listonicButton.setTypeface(museoBold);
		return v;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Recipe> onCreateLoader(final int id, final Bundle bundle) {
		// A missing "recipeId" extra defaults to 0.
		return new RecipeByIdLoader(getActivity(), recipeRepository, getActivity().getIntent().getLongExtra("recipeId", 0));
	}

	@Override
	public void onLoaderReset(final Loader<Recipe> loader) {
	}

	@Override
	public void onClick(final View view) {
		RecipeIngredientsHelper.shareShoppingList(getActivity(), recipe);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request and result codes are forwarded; the returned Intent is not used.
		RecipeIngredientsHelper.onShareResult(getActivity(), requestCode, resultCode);
	}

}
