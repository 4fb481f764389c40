/*
 * Lists only favourite recipes: a SearchCriteria with favouritesOnly set feeds a
 * RecipeSearchLoader, and the result goes into a RecipeListAdapter attached to the activity's list
 * view. onStart restarts loader 0 every time, so the list is queried again whenever the fragment
 * starts, not only on first creation. onLoadFinished switches between the progress view, the list
 * and a favourites placeholder, and item clicks go to RecipeFavouriteItemClickListener. Setup runs
 * in order: onCreateView inflates the header, onActivityCreated builds the adapter and list, then
 * onStart loads.
 */
package com.melsavia.prymat.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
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
import com.melsavia.prymat.adapter.RecipeListAdapter;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.loader.RecipeSearchLoader;

import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class RecipeFavouriteListFragment extends RoboFragment implements LoaderManager.LoaderCallbacks<List<Recipe>> {

	@Inject
	RecipeDao recipeRepository;

	@Inject
	ImageLoader imageLoader;

	/**
	 * Filled by RoboGuice from the fragment's view once it has been created.
	 */
	@InjectView(android.R.id.empty)
	TextView emptyView;

	@InjectView(R.id.progressContainer)
	LinearLayout progressContainer;

	@InjectView(R.id.listContainer)
	FrameLayout listContainer;

	View headerView;
	/**
	 * Kept if already set before onActivityCreated; otherwise a favourites-only default is
	 * created.
	 */
	SearchCriteria searchCriteria;
	RecipeListAdapter adapter;

	public void onLoadFinished(final Loader<List<Recipe>> loader, final List<Recipe> recipes) {

		// An empty result hides the list and shows the favourites placeholder, which a non-empty
		// result hides again; the adapter still receives the empty list.
		View favouriteEmpty = this.getView().findViewById(R.id.favouriteEmpty);
		if (recipes.isEmpty()) {
			listContainer.setVisibility(View.GONE);
			favouriteEmpty.setVisibility(View.VISIBLE);
		} else {
			favouriteEmpty.setVisibility(View.GONE);
		}
		adapter.setRecipes(recipes);
		adapter.refresh();
		// The progress gives way to the list, or to the placeholder when there is nothing to list.
		if (this.isResumed()) {
			progressContainer.setVisibility(View.GONE);
			listContainer.setVisibility(recipes.isEmpty() ? View.GONE : View.VISIBLE);
		} else {
			CrossFadeHelper.crossFade(recipes.isEmpty() ? favouriteEmpty : listContainer, progressContainer);
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (searchCriteria == null) {
			searchCriteria = new SearchCriteria();
			searchCriteria.favouritesOnly = true;
		}

		// The list is looked up through the activity's view hierarchy, not through this fragment's
		// view.
		final ListView list = (ListView) getActivity().findViewById(android.R.id.list);
		list.setHeaderDividersEnabled(false);
		// A header that is not selectable is added before setAdapter, which ListView on older
		// platform versions requires.
		list.addHeaderView(headerView, null, false);

		// 100 px of top padding above the list.
		this.getView().findViewById(R.id.listContainer).setPadding(0, 100, 0, 0);
		// The standard empty view stays hidden; the favourites placeholder takes its place.
		this.getView().findViewById(android.R.id.empty).setVisibility(View.GONE);

		adapter = new RecipeListAdapter(getActivity(), imageLoader);

		list.setAdapter(adapter);
		list.setDivider(getResources().getDrawable(R.drawable.recipes_divider));
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setOnItemClickListener(new RecipeFavouriteItemClickListener(this));
		emptyView.setTypeface(ResourceHelper.loadTypeface("segoesc.ttf", getActivity()));
	}

	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
		final View v = layoutInflater.inflate(R.layout.list_content, null);
		headerView = View.inflate(getActivity(), R.layout.list_header, null);
		return v;
	}

	public Loader<List<Recipe>> onCreateLoader(final int id, final Bundle bundle) {
		// Uses the same criteria object on every restart.
		return new RecipeSearchLoader(getActivity(), recipeRepository, searchCriteria, false, false);
	}

	public void onLoaderReset(final Loader<List<Recipe>> loader) {
		// Drops the adapter's reference to the old result list.
		adapter.setRecipes(null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// restartLoader, unlike initLoader, discards any earlier result and queries again.
		getLoaderManager().restartLoader(0, null, this);
	}
}
