/*
 * Shows the recipes matching the activity intent's "searchCriteriaDto" criteria in a ViewPager,
 * using loader 0 started in onActivityCreated. onLoadFinished hides the progress bar, sets a
 * GalleryPagerAdapter when at least one recipe came back, and otherwise shows the empty view.
 */
package com.melsavia.prymat.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.prymat.R;
import com.melsavia.prymat.adapter.GalleryPagerAdapter;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.loader.RecipeSearchLoader;

import java.util.List;

import roboguice.fragment.RoboFragment;

public class RecipeGalleryFragment extends RoboFragment implements LoaderCallbacks<List<Recipe>> {

	@Inject
	RecipeDao recipeRepository;

	private ViewPager galleryPager;
	private ProgressBar progressBar;
	private TextView emptyView;

	public void onLoadFinished(final Loader<List<Recipe>> loader, final List<Recipe> recipes) {
		// A null or empty result leaves the pager without an adapter.
		if (recipes != null && recipes.size() > 0 && galleryPager != null) {
			galleryPager.setAdapter(new GalleryPagerAdapter(getFragmentManager(), recipes));
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// For example, an empty list shows the empty view, while three recipes leave it as the
		// layout set it.
		if (recipes == null || recipes.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.recipe_gallery_fragment, null);
		galleryPager = (ViewPager) v.findViewById(R.id.galleryViewPager);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		emptyView = (TextView) v.findViewById(android.R.id.empty);
		emptyView.setTypeface(ResourceHelper.loadTypeface("segoesc.ttf", getActivity()));
		return v;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<List<Recipe>> onCreateLoader(final int id, final Bundle bundle) {
		// Reads the criteria from the same intent extra that RecipeListFragment uses.
		return new RecipeSearchLoader(getActivity(), recipeRepository, (SearchCriteria) getActivity().getIntent().getSerializableExtra("searchCriteriaDto"), false, true);
	}

	@Override
	public void onLoaderReset(final Loader<List<Recipe>> loader) {
	}
}
