/*
 * Shows one recipe's details. onActivityCreated starts loader 0, onCreateLoader builds a
 * RecipeByIdLoader for the activity intent's "recipeId" extra, and onLoadFinished stores the
 * result in the recipe field and fills the views found in onCreateView, so onCreateView must have
 * run first. Typefaces and gradient shaders are applied once at inflation, while every recipe
 * value is written only when a load finishes. The main photo goes through the injected ImageLoader
 * with a progress view. Clicks on the favourite pin and on the image container go to listener
 * objects that receive this fragment, and share results come back through onActivityResult to
 * RecipeIngredientsHelper.
 */
package com.melsavia.prymat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.prymat.R;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.h.gradients.GradientFactory;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.loader.RecipeByIdLoader;

import java.net.URI;

import roboguice.fragment.RoboFragment;

public class RecipeDescriptionFragment extends RoboFragment implements LoaderCallbacks<Recipe>, OnClickListener {

	/**
	 * Injected by RoboGuice and handed to the loader in onCreateLoader.
	 */
	@Inject
	RecipeDao recipeRepository;

	/**
	 * Fetches the main photo into imageView and drives the imageProgress view while it loads.
	 */
	@Inject
	ImageLoader imageLoader;

	private TextView nameView;
	private TextView descriptionView;
	private TextView categoryView;
	private TextView cuisineView;
	private TextView peopleView;
	private TextView quicknessView;
	private TextView costView;
	private TextView calorificView;
	private TextView difficultyView;
	private ImageView imageView;
	private View imageContainer;
	View nameContainer;
	/**
	 * The lighter gradient, grey 245 to 187, is set on the value views; valueGradient, grey 205 to
	 * 155, is set on their labels.
	 */
	private Shader labelGradient;
	private Shader valueGradient;
	View favouritePin;
	private View imageProgress;
	private TextView authorView;
	/**
	 * Last loaded recipe, null until the first onLoadFinished; onClick shares its shopping list.
	 */
	Recipe recipe;
	boolean nameHidden = false;

	/**
	 * Receives the loaded recipe and writes every field into the views. Each optional enum field
	 * is localised by its constant name through ResourceHelper.
	 */
	public void onLoadFinished(final Loader<Recipe> loader, final Recipe recipe) {
		this.recipe = recipe;
		nameView.setText(recipe.name);
		// With no author the view is blanked; otherwise the localised label and the author are
		// joined by one space.
		authorView.setText(recipe.author == null ? "" : getResources().getString(R.string.recipeAuthorLabel) + " " + recipe.author);
		// Step-by-step recipes show a fixed string resource instead of their own description.
		final String description = recipe.stepByStep ? getString(R.string.recipeStepByStepDescription) : recipe.description;

		// Null and "" both clear the view, so text from an earlier load does not remain.
		if (TextUtils.isEmpty(description)) {
			descriptionView.setText("");
		} else {
			// Text with entities or tags is rendered as HTML
			if ((!description.contains("&")) && (!(description.contains("<") && description.contains(">")))) {
				// Plain path: for example "a < b" has no '&' and no '>', so it is shown exactly as
				// typed.
				descriptionView.setText(description);
			} else {
				// For example "<b>Mix</b> well" or "Salt &amp; pepper" pass through Html.fromHtml,
				// which renders the tags and decodes the entities.
				descriptionView.setText(Html.fromHtml(description));
			}
		}
		// commons-lang isEmpty treats both null and "" as having no photo.
		if (!org.apache.commons.lang.StringUtils.isEmpty(recipe.mainPhotoUrl)) {
			// Each placeholder is replaced only where it appears, so "w#width#_h#height#_m#mode#"
			// becomes "w400_h300_mf". URI.create throws IllegalArgumentException if the result is
			// not a valid URI.
			// Fill the size and mode placeholders of the photo URL
			imageLoader.load(imageView, URI.create(recipe.mainPhotoUrl.replace("w#width#", "w400").replace("h#height#", "h300").replace("m#mode#", "mf")), null, imageProgress, true);
		} else {
			// No image load runs to hide the progress view, so it is hidden here.
			imageProgress.setVisibility(View.GONE);
		}

		// A null category passes null to setText, which shows empty text.
		categoryView.setText(recipe.category == null ? null : ResourceHelper.getLocalizedString(recipe.category.name(), getActivity().getApplicationContext()));

		// Unlike the other fields, a missing cuisine shows the R.string.empty resource.
		cuisineView.setText(recipe.cuisineType == null ? getActivity().getResources().getString(R.string.empty) : ResourceHelper.getLocalizedString(recipe.cuisineType.name(), getActivity()
				.getApplicationContext()));
		peopleView.setText(recipe.people == null ? null : ResourceHelper.getLocalizedString(recipe.people.name(), getActivity().getApplicationContext()));
		quicknessView.setText(recipe.quickness == null ? null : ResourceHelper.getLocalizedString(recipe.quickness.name(), getActivity().getApplicationContext()));
		difficultyView.setText(recipe.difficulty == null ? null : ResourceHelper.getLocalizedString(recipe.difficulty.name(), getActivity().getApplicationContext()));
		costView.setText(recipe.cost == null ? null : ResourceHelper.getLocalizedString(recipe.cost.name(), getActivity().getApplicationContext()));
		calorificView.setText(recipe.calorificValue == null ? null : ResourceHelper.getLocalizedString(recipe.calorificValue.name(), getActivity().getApplicationContext()));
		// A null favourite flag counts as not favourite; the selected state sets how the pin is
		// drawn.
		favouritePin.setSelected(recipe.favourite == null ? false : recipe.favourite);
	}

	/**
	 * Inflates the layout with no parent, keeps references to every view that onLoadFinished
	 * fills, and sets fonts, shaders and click listeners.
	 */
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
		final View v = layoutInflater.inflate(R.layout.recipe_description, null);
		// Both shaders are created once per view creation and shared by all the label and value
		// views below.
		labelGradient = GradientFactory.createGradient(Color.rgb(245, 245, 245), Color.rgb(187, 187, 187));
		valueGradient = GradientFactory.createGradient(Color.rgb(205, 205, 205), Color.rgb(155, 155, 155));
		nameView = (TextView) v.findViewById(R.id.recipeName);
		nameView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		authorView = (TextView) v.findViewById(R.id.recipeAuthor);
		authorView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		descriptionView = (TextView) v.findViewById(R.id.recipeDescription);
		descriptionView.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));

		imageView = (ImageView) v.findViewById(R.id.recipeImage);
		imageContainer = v.findViewById(R.id.recipeImageContainer);
		nameContainer = v.findViewById(R.id.recipeNameContainer);

		imageProgress = v.findViewById(R.id.imageProgress);

		favouritePin = v.findViewById(R.id.addFavouritePin);
		// The favourite pin's click handling lives in a separate listener that is given this
		// fragment.
		favouritePin.setOnClickListener(new RecipeDescriptionFavoriteListener(this));
		categoryView = (TextView) v.findViewById(R.id.recipeCategoryValue);
		categoryView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		// Each value view gets labelGradient and each label view gets valueGradient; the same
		// pairing repeats for the seven fields.
		categoryView.getPaint().setShader(labelGradient);
		final TextView categoryViewLabel = (TextView) v.findViewById(R.id.recipeCategoryLabel);
		categoryViewLabel.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
		categoryViewLabel.getPaint().setShader(valueGradient);

		cuisineView = (TextView) v.findViewById(R.id.recipeCuisineTypeValue);
		cuisineView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		cuisineView.getPaint().setShader(labelGradient);
		final TextView cuisineViewLabel = (TextView) v.findViewById(R.id.recipeCuisineTypeLabel);
		cuisineViewLabel.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
		cuisineViewLabel.getPaint().setShader(valueGradient);
		peopleView = (TextView) v.findViewById(R.id.recipePeopleValue);
		peopleView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		peopleView.getPaint().setShader(labelGradient);
		final TextView peopleViewLabel = (TextView) v.findViewById(R.id.recipePeopleLabel);
		peopleViewLabel.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
		peopleViewLabel.getPaint().setShader(valueGradient);
		quicknessView = (TextView) v.findViewById(R.id.recipeQuicknessValue);
		quicknessView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		quicknessView.getPaint().setShader(labelGradient);
		final TextView quicknessViewLabel = (TextView) v.findViewById(R.id.recipeQuicknessLabel);
		quicknessViewLabel.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
		quicknessViewLabel.getPaint().setShader(valueGradient);
		difficultyView = (TextView) v.findViewById(R.id.recipeDifficultyValue);
		difficultyView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		difficultyView.getPaint().setShader(labelGradient);
		final TextView difficultyViewLabel = (TextView) v.findViewById(R.id.recipeDifficultyLabel);
		difficultyViewLabel.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
		difficultyViewLabel.getPaint().setShader(valueGradient);
		costView = (TextView) v.findViewById(R.id.recipeCostValue);
		costView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		costView.getPaint().setShader(labelGradient);
		final TextView costViewLabel = (TextView) v.findViewById(R.id.recipeCostLabel);
		costViewLabel.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
		costViewLabel.getPaint().setShader(valueGradient);
		calorificView = (TextView) v.findViewById(R.id.recipeCalorificValue);
		calorificView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
		calorificView.getPaint().setShader(labelGradient);
		final TextView calorificViewLabel = (TextView) v.findViewById(R.id.recipeCalorificLabel);
		calorificViewLabel.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
		calorificViewLabel.getPaint().setShader(valueGradient);

		// A click on the photo area goes to a toggle listener that is given this fragment.
		imageContainer.setOnClickListener(new RecipeDescriptionToggleListener(this));
		return v;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 0; initLoader reuses an existing loader with this id after a configuration
		// change and delivers its last result again.
		getLoaderManager().initLoader(0, null, this);
	}

	public Loader<Recipe> onCreateLoader(final int id, final Bundle bundle) {
		// A missing "recipeId" extra defaults to 0.
		return new RecipeByIdLoader(getActivity(), recipeRepository, getActivity().getIntent().getLongExtra("recipeId", 0));
	}

	/**
	 * Nothing to release: views keep the last values and the recipe field is left in place.
	 */
	public void onLoaderReset(final Loader<Recipe> loader) {
	}

	@Override
	public void onClick(final View view) {
		// Shares the shopping list of the recipe currently held in the recipe field.
		RecipeIngredientsHelper.shareShoppingList(getActivity(), recipe);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request and result codes are forwarded; the returned Intent is not used.
		RecipeIngredientsHelper.onShareResult(getActivity(), requestCode, resultCode);
	}

}
