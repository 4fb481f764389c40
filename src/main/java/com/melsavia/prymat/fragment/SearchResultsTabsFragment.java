/*
 * Hosts the search results in a TabHost with three tabs (recipe list, gallery and step by step),
 * each filling its own container with its fragment, plus a dimmed help popup. The TabHost reports
 * each change to onTabChanged, which records the tab's index and calls showTab to add that tab's
 * fragment once and mark only its icon selected. The instance is retained, so after the activity
 * is recreated onActivityCreated can restore the last tab and keep the search criteria.
 */
package com.melsavia.prymat.fragment;

import org.slf4j.Logger;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.dto.SearchCriteria;

import java.util.HashMap;
import java.util.Map;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class SearchResultsTabsFragment extends RoboFragment implements
		TabHost.OnTabChangeListener {
	private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(SearchResultsTabsFragment.class);

	@InjectView(R.id.startInfo)
	View startInfoView;
	@InjectView(R.id.closeStartInfoButton)
	View closeStartInfoButton;
	@InjectView(R.id.closeClickContainer)
	View closeClickContainer;
	@InjectView(R.id.startInfoText)
	TextView startInfoText;
	@InjectView(R.id.startInfoDim)
	View startInfoDim;

	/**
	 * Index 0 to 2 of the current tab, matching the tag order in onTabChanged.
	 */
	private int selectedTab;

	TabHost tabHost;

	private ImageView recipeListTab;
	private ImageView recipeGalleryTab;
	private ImageView recipeStepByStepTab;

	private SearchCriteria searchCriteria;

	/**
	 * Maps each tag to its icon view, so showTab can mark exactly one icon selected.
	 */
	private Map<String, ImageView> tabIcons = new HashMap<String, ImageView>(3);

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {

		final View rootView = inflater.inflate(
				R.layout.search_results_fragment, null);

		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		// Needed before addTab when the TabHost comes from a layout rather than a TabActivity.
		tabHost.setup();

		// These tags must match the ones onTabChanged, showTab and tabIcons compare against.
		addTab(R.drawable.tab_recipe_list_selector, "recipeList", R.id.tab_1);

		addTab(R.drawable.tab_recipe_gallery_selector, "recipeGallery",
				R.id.tab_2);

		addTab(R.drawable.tab_recipe_step_by_step_selector,
				"recipeStepByStep", R.id.tab_3);

		tabHost.setOnTabChangedListener(this);

		rootView.findViewById(R.id.backButton).setOnClickListener(
				new SearchResultsTabsCloseClickListener(this));

		recipeListTab = (ImageView) rootView.findViewById(R.id.recipeListTab);
		recipeGalleryTab = (ImageView) rootView
				.findViewById(R.id.recipeGalleryTab);
		recipeStepByStepTab = (ImageView) rootView
				.findViewById(R.id.recipeStepByStepTab);

		tabIcons.put("recipeList", recipeListTab);
		tabIcons.put("recipeGallery", recipeGalleryTab);
		tabIcons.put("recipeStepByStep", recipeStepByStepTab);

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Read from the intent only once; a retained instance keeps the value it already has.
		if (this.searchCriteria == null) {
			searchCriteria = (SearchCriteria) getActivity().getIntent()
					.getSerializableExtra("searchCriteriaDto");
		}
		// Keeps selectedTab, searchCriteria and the other fields across configuration changes,
		// while the view is still rebuilt.
		setRetainInstance(true);

		// TabHost made tab 0 current during the first addTab, before this fragment became its
		// listener, and setting the same tab again reports no change. So tab 0 is shown here by
		// hand, while 1 or 2 reach onTabChanged.
		tabHost.setCurrentTab(this.selectedTab);
		if (this.selectedTab == 0) {
			showTab("recipeList", new RecipeListFragment(), R.id.tab_1);
		}

		bindTabClick(recipeListTab, "recipeList");
		bindTabClick(recipeGalleryTab, "recipeGallery");
		bindTabClick(recipeStepByStepTab, "recipeStepByStep");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		closeClickContainer
				.setOnClickListener(new SearchResultsTabsHideClickListener(
						this));

		closeStartInfoButton
				.setOnClickListener(new SearchResultsTabsHideClickListenerB(
						this));
	}

	private void bindTabClick(final View tab, final String tag) {
		tab.setOnClickListener(new SearchResultsTabClickListener(this, tag));
	}

	private void addTab(final int iconId, final String tag, final int containerId) {

		final View tabItemBackground = LayoutInflater.from(
				getActivity().getApplicationContext()).inflate(
				R.layout.tabs_bg, null);

		// A layout without tabImage gives an indicator with no icon.
		final ImageView tabIcon = (ImageView) tabItemBackground
				.findViewById(R.id.tabImage);
		if (tabIcon != null) {

			tabIcon.setImageResource(iconId);
		}

		TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(tabItemBackground)
				.setContent(containerId);

		tabHost.addTab(spec);
	}

	@Override
	public void onTabChanged(final String tabId) {

		if ("recipeList".equals(tabId)) {
			this.selectedTab = 0;
			showTab(tabId, new RecipeListFragment(), R.id.tab_1);

		} else if ("recipeGallery".equals(tabId)) {
			this.selectedTab = 1;
			showTab(tabId, new RecipeGalleryFragment(), R.id.tab_2);

		} else if ("recipeStepByStep".equals(tabId)) {
			this.selectedTab = 2;
			showTab(tabId, new RecipeStepByStepListFragment(), R.id.tab_3);
		}
	}

	private void showTab(final String tabId,
			final Fragment fragment,
			final int containerId) {
		final FragmentManager fm = getFragmentManager();
		// A fragment already under this tag, e.g. one restored after recreation or left from an
		// earlier visit to the tab, is kept and the new instance is dropped; replace only clears
		// the given container, so other tabs keep theirs.
		if (fm.findFragmentByTag(tabId) == null) {
			fm.beginTransaction()
					.replace(containerId, fragment, tabId)
					.commit();
		}

		// Only the icon whose tag equals tabId ends selected.
		for (final String key : tabIcons.keySet()) {
			if (key.equals(tabId)) {
				tabIcons.get(key).setSelected(true);
			} else {
				tabIcons.get(key).setSelected(false);
			}
		}
	}

	public final void showStartInfo() {
		startInfoView.setBackgroundResource(R.drawable.fridge_popup_help);

		Typeface tf = ResourceHelper.loadTypeface("segoesc.ttf", getActivity());
		startInfoText.setTypeface(tf);

		startInfoView.setVisibility(View.VISIBLE);
		startInfoDim.setVisibility(View.VISIBLE);
	}

}
