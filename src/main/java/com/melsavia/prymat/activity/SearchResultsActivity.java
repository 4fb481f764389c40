/*
 * Hosts SearchResultsTabsFragment under a fixed tag and sends the result lists' help button to it
 * by looking the fragment up again.
 */
package com.melsavia.prymat.activity;

import android.os.Bundle;

import com.melsavia.prymat.fragment.SearchResultsTabsFragment;

import roboguice.activity.RoboFragmentActivity;

/**
 * Shows the results of the search in the "searchCriteriaDto" extra in SearchResultsTabsFragment.
 */
public class SearchResultsActivity extends RoboFragmentActivity {

    /**
     * The class name works as a tag that stays the same across recreation, so a restored fragment
     * is found by the same lookup.
     */
    private static final String TABS_TAG = SearchResultsTabsFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager brings the tabs back itself.
        if (savedInstanceState == null) {
            // The tag given here is the one onHelpClick looks up; a fragment added without it
            // could not be found.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SearchResultsTabsFragment(), TABS_TAG).commit();
        }
    }

    /**
     * The help button of the result lists: shows the screen's help overlay.
     */
    public void onHelpClick() {
        ((SearchResultsTabsFragment) getSupportFragmentManager().findFragmentByTag(TABS_TAG)).showStartInfo();
    }
}
