/*
 * Loads one recipe by the recipeId extra of the hosting activity's intent and shows its steps in
 * whichever of two views the inflated layout has. Into a vertical LinearLayout, each step is
 * inflated with a title, a description, a phone-only background and padding, and a photo; step 0
 * also carries the recipe's main photo, name and author. A ViewPager instead gets a
 * RecipeStepPagerAdapter for the whole recipe. onCreateView finds both views and onActivityCreated
 * stores the display height and starts the loader, so all are in place when onLoadFinished runs.
 */
package com.melsavia.prymat.fragment;

import org.slf4j.Logger;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.prymat.R;
import com.melsavia.prymat.adapter.RecipeStepPagerAdapter;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.entity.RecipeStep;
import com.melsavia.prymat.loader.RecipeByIdLoader;

import java.net.URI;

import roboguice.fragment.RoboFragment;

public class RecipeStepByStepFragment extends RoboFragment implements
		LoaderCallbacks<Recipe> {

	private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(RecipeStepByStepFragment.class);

	private LinearLayout stepsLayout;
	private ViewPager stepsPager;

	/**
	 * Step photo size put into URL templates, e.g. w#width# becomes w300 and h#height# becomes
	 * h200.
	 */
	private static int stepImageWidth = 300;
	private static int stepImageHeight = 200;
	private static float imageScale = 1;
	@Inject
	RecipeDao recipeService;

	@Inject
	ImageLoader imageLoader;

	private int displayHeight;

	@Override
	public Loader<Recipe> onCreateLoader(final int id, final Bundle bundle) {
		// A missing recipeId extra loads id 0.
		return new RecipeByIdLoader(getActivity(), recipeService, this
				.getActivity().getIntent().getLongExtra("recipeId", 0));
	}

	@Override
	public void onLoaderReset(final Loader<Recipe> loader) {
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Kept for the header padding computed in onLoadFinished.
		displayHeight = display.getHeight();

		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onLoadFinished(final Loader<Recipe> loader, final Recipe recipe) {
		// A null layout means this screen has no vertical step list; the zero-children test keeps
		// a repeated result delivery from appending a second copy of every step.
		if (stepsLayout != null && stepsLayout.getChildCount() == 0) {
			for (final RecipeStep step : recipe.steps) {

				int layoutId = R.layout.recipe_one_step;
				// Step 0 is the recipe header: it uses its own layout, and further down it also
				// gets the main photo, name and author.
				if (step.number == 0) {
					layoutId = R.layout.recipe_one_step_header;
				}

				// With no parent, the root's XML layout attributes are ignored and addView applies
				// default ones.
				ViewGroup recipeStepView = (ViewGroup) LayoutInflater.from(
						getActivity())
						.inflate(layoutId, null);

				LinearLayout recipeStepLayout = (LinearLayout) recipeStepView.findViewById(R.id.recipeStepLayout);

				TextView stepTitle = (TextView) recipeStepLayout
						.findViewById(R.id.stepTitle);

				Typeface tf = ResourceHelper.loadTypeface(
						"Museo700-Regular_0.otf",
						getActivity());
				stepTitle.setTypeface(tf);

				// Shown one-based: step.number 0 is titled as step 1.
				stepTitle.setText(getString(R.string.recipeStepTitle,
						step.number + 1));

				TextView stepDescription = (TextView) recipeStepLayout
						.findViewById(R.id.stepDescription);

				tf = ResourceHelper.loadTypeface(
						"Museo500-Regular_0.otf",
						getActivity());
				stepDescription.setTypeface(tf);

				stepDescription.setText(step.description);

				// Phones only; on tablets the backgrounds and padding come from the layouts.
				if (!getResources().getBoolean(R.bool.isTablet)) {

					if (step.number == 0) {
						recipeStepLayout
								.setBackgroundResource(R.drawable.recipe_ingredients_background);

						// A fifth of the display height, e.g. 800 px gives 160; short displays add
						// 10, so 320 px gives 64 + 10 = 74.
						int headerPadding = displayHeight / 5;

						if (displayHeight < 350) {
							headerPadding += 10;
						}

						recipeStepLayout.setPadding(0, headerPadding, 0, 20);
					} else {
						recipeStepLayout
								.setBackgroundResource(R.drawable.recipe_step_background_alt);
						recipeStepLayout.setPadding(0, 20, 0, 20);
					}
				}

				if (step.number == 0) {
					final ImageView recipeImage = (ImageView) recipeStepView
							.findViewById(R.id.recipeImage);

					final View recipeImageProgress = recipeStepView
							.findViewById(R.id.recipeImageProgress);
					if (!org.apache.commons.lang.StringUtils.isEmpty(recipe.mainPhotoUrl)) {
						// The main photo asks for w400, h300 and mode mf in place of the
						// placeholders.
						URI recipeUri = URI.create(recipe.mainPhotoUrl
								.replace("w#width#", "w400")
								.replace("h#height#", "h300")
								.replace("m#mode#", "mf"));
						imageLoader.load(recipeImage,
								recipeUri,
								null, recipeImageProgress, true);
					} else {
						// No load will ever end, so the progress view is hidden at once.
						recipeImageProgress.setVisibility(View.GONE);
					}
					TextView recipeName = (TextView) recipeStepView
							.findViewById(R.id.recipeName);

					tf = ResourceHelper.loadTypeface("Museo700-Regular_0.otf",
							getActivity());
					recipeName.setTypeface(tf);
					recipeName.setText(recipe.name);

					TextView recipeAuthor = (TextView) recipeStepView
							.findViewById(R.id.recipeAuthor);

					tf = ResourceHelper.loadTypeface("Museo700-Regular_0.otf",
							getActivity());
					recipeAuthor.setTypeface(tf);
					// A null author leaves the line empty instead of showing the label alone.
					recipeAuthor
							.setText(recipe.author == null ? "" : getResources()
									.getString(R.string.recipeAuthorLabel)
									+ " " + recipe.author);
				}

				final ImageView stepImage = (ImageView) recipeStepView
						.findViewById(R.id.recipeStepPhoto);

				final View stepImageProgress = recipeStepView
						.findViewById(R.id.imageProgress);

				if (!org.apache.commons.lang.StringUtils.isEmpty(step.photoUrl)) {

					URI uri = URI.create(step.photoUrl
							.replace("w#width#", "w" + stepImageWidth)
							.replace("h#height#", "h" + stepImageHeight)
							.replace("m#mode#", "mf"));

					imageLoader.load(stepImage,
							uri, null, stepImageProgress, true);
				} else {
					stepImageProgress.setVisibility(View.GONE);
				}

				stepsLayout.addView(recipeStepView);
			}
		}

		// Unlike the inline list, this runs on every delivery, so each result gets a fresh pager
		// adapter.
		if (stepsPager != null) {
			stepsPager
					.setAdapter(new RecipeStepPagerAdapter(
							getFragmentManager(), recipe));
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.recipe_step_by_step,
				null);
		stepsLayout = (LinearLayout) rootView
				.findViewById(R.id.recipeStepsLayout);

		stepsPager = (ViewPager) rootView.findViewById(R.id.stepsViewPager);

		return rootView;
	}
}
