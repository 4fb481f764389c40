/*
 * Shows search results as a list: loader 0 builds a RecipeSearchLoader from the activity intent's
 * "searchCriteriaDto" criteria, and onLoadFinished fills a RecipeListAdapter, then shows the list
 * in place of the progress view. A header with a help button sits at list position 0. An item
 * click opens RecipeDetailsActivity with the recipe's "recipeId" and "isStepByStep" extras, which
 * the detail fragments read from their activity intent.
 */
package com.melsavia.prymat.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.melsavia.prymat.adapter.RecipeListAdapter;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.loader.RecipeSearchLoader;

import java.util.List;

import roboguice.fragment.RoboListFragment;
import roboguice.inject.InjectView;

public class RecipeListFragment extends RoboListFragment implements LoaderCallbacks<List<Recipe>> {

	@Inject
	RecipeDao recipeRepository;

	@Inject
	ImageLoader imageLoader;

	@InjectView(android.R.id.empty)
	TextView emptyView;

	@InjectView(R.id.progressContainer)
	LinearLayout progressContainer;

	@InjectView(R.id.listContainer)
	FrameLayout listContainer;

	View headerView;

	private RecipeListAdapter adapter;

	public void onLoadFinished(final Loader<List<Recipe>> loader, final List<Recipe> recipes) {
		adapter.setRecipes(recipes);
		adapter.refresh();
		if (this.isResumed()) {
			progressContainer.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		} else {
			CrossFadeHelper.crossFade(listContainer, progressContainer);
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Inflates the header that carries the help button and attaches
		// RecipeListSearchClickListener to that button.
		headerView = View.inflate(getActivity(), R.layout.list_header_with_help, null);
		headerView.findViewById(R.id.helpBtn).setOnClickListener(new RecipeListSearchClickListener(this));
		getListView().setHeaderDividersEnabled(false);
		// Added as not selectable and before setListAdapter.
		getListView().addHeaderView(headerView, null, false);
		adapter = new RecipeListAdapter(getActivity(), imageLoader);
		setListAdapter(adapter);
		getListView().setDivider(getResources().getDrawable(R.drawable.recipes_divider));
		getListView().setCacheColorHint(Color.TRANSPARENT);

		emptyView.setTypeface(ResourceHelper.loadTypeface("segoesc.ttf", getActivity()));

		// The loader starts only once the adapter exists, because onLoadFinished writes into it.
		getLoaderManager().initLoader(0, null, this);
	}

	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
		final View v = layoutInflater.inflate(R.layout.list_content, null);
		headerView = View.inflate(getActivity(), R.layout.list_header, null);
		return v;
	}

	public Loader<List<Recipe>> onCreateLoader(final int id, final Bundle bundle) {
		// The last two flags are passed as false, false, as in the favourites list.
		return new RecipeSearchLoader(getActivity(), recipeRepository, (SearchCriteria) getActivity().getIntent().getSerializableExtra("searchCriteriaDto"), false, false);
	}

	public void onLoaderReset(final Loader<List<Recipe>> loader) {
		// Drops the adapter's reference to the old result list.
		adapter.setRecipes(null);
	}

	@Override
	public void onListItemClick(final ListView listView, final View view, final int position, final long id) {
		final Intent recipeDetailsActivityIntent = new Intent(getActivity().getApplicationContext(), RecipeDetailsActivity.class);
		int selectedPosition = position;
		// The header occupies the first list position
		if (headerView != null) {
			// The header takes position 0, so for example position 3 maps to adapter item 2, while
			// position 0 is left as 0.
			if (position > 0) {
				selectedPosition = position - 1;
			}
		}
		// Both extras come from the same adapter item, the recipe at the adjusted position.
		recipeDetailsActivityIntent.putExtra("recipeId", adapter.getItem(selectedPosition).id);
		recipeDetailsActivityIntent.putExtra("isStepByStep", adapter.getItem(selectedPosition).stepByStep);
		startActivity(recipeDetailsActivityIntent);
	}
}
