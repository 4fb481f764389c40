/*
 * Shows recipes matching the SearchCriteria passed in the activity intent under searchCriteriaDto,
 * fetched by a RecipeSearchLoader. onActivityCreated builds the adapter, adds a non-selectable
 * header with a help button and starts the loader. onLoadFinished fills the adapter and swaps the
 * progress view for the list. Clicking a recipe opens RecipeDetailsActivity with its id and
 * step-by-step flag.
 */
package com.melsavia.prymat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.animation.fade.CrossFadeHelper;
import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.prymat.R;
import com.melsavia.prymat.activity.RecipeDetailsActivity;
import com.melsavia.prymat.adapter.RecipeStepAdapter;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.loader.RecipeSearchLoader;

import java.util.List;

import roboguice.fragment.RoboListFragment;
import roboguice.inject.InjectView;

public class RecipeStepByStepListFragment extends RoboListFragment implements
		LoaderCallbacks<List<Recipe>> {
	@Inject
	RecipeDao recipeService;

	@Inject
	ImageLoader imageLoader;

	/**
	 * These three views are bound by RoboGuice from the list_content layout that onCreateView
	 * inflates, so they exist from onViewCreated on.
	 */
	@InjectView(android.R.id.empty)
	TextView emptyText;

	@InjectView(R.id.progressContainer)
	LinearLayout progressContainer;

	@InjectView(R.id.listContainer)
	FrameLayout listContainer;

	View headerView;

	private RecipeStepAdapter stepAdapter;

	@Override
	public Loader<List<Recipe>> onCreateLoader(final int id, final Bundle bundle) {
		SearchCriteria searchCriteria = (SearchCriteria) this.getActivity()
				.getIntent()
				.getSerializableExtra("searchCriteriaDto");
		return new RecipeSearchLoader(getActivity(), recipeService,
				searchCriteria, true, false);
	}

	@Override
	public void onLoaderReset(final Loader<List<Recipe>> loader) {
		// When the loader's data is released the adapter is emptied, so the list shows no recipes
		// the loader no longer holds.
		stepAdapter.setRecipes(null);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		stepAdapter = new RecipeStepAdapter(getActivity(), imageLoader);

		headerView = View.inflate(getActivity(), R.layout.list_header_with_help,
				null);

		headerView
				.findViewById(R.id.helpBtn)
				.setOnClickListener(new RecipeStepByStepSearchClickListener(
						this));

		// No divider between the help header and the first recipe.
		getListView().setHeaderDividersEnabled(false);
		// Added before setListAdapter, as older ListViews refuse headers once an adapter is set;
		// false makes the header not selectable.
		getListView().addHeaderView(headerView, null, false);

		this.setListAdapter(stepAdapter);

		getListView().setDivider(
				getResources().getDrawable(R.drawable.recipes_divider));
		getListView().setCacheColorHint(Color.TRANSPARENT);

		Typeface tf = ResourceHelper
				.loadTypeface("segoesc.ttf", getActivity());
		emptyText.setTypeface(tf);

		// Started last, after stepAdapter exists, because onLoadFinished writes into it.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onListItemClick(final ListView l,
			final View v,
			final int position,
			final long id) {

		// The header takes list position 0, so position 3 maps to adapter item 2.
		int resultPosition = position;
		if (headerView != null && position > 0) {
			resultPosition--;
		}

		Intent details = new Intent(getActivity().getApplicationContext(),
				RecipeDetailsActivity.class);
		details.putExtra("recipeId",
				stepAdapter.getItem(resultPosition).id);
		details.putExtra("isStepByStep",
				stepAdapter.getItem(resultPosition).stepByStep);
		startActivity(details);
	}

	@Override
	public void onLoadFinished(final Loader<List<Recipe>> loader,
			final List<Recipe> recipes) {
		this.stepAdapter.setRecipes(recipes);
		this.stepAdapter.refresh();

		// Either way the list replaces the progress view; only the non-resumed case goes through
		// CrossFadeHelper.
		if (isResumed()) {
			progressContainer.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		} else {
			CrossFadeHelper.crossFade(listContainer, progressContainer);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_content, null);
	}
}
