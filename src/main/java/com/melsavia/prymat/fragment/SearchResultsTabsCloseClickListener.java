/*
 * Click handler that closes the search results screen by finishing the activity that hosts the
 * SearchResultsTabsFragment.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class SearchResultsTabsCloseClickListener implements View.OnClickListener {

    final SearchResultsTabsFragment fragment;

    SearchResultsTabsCloseClickListener(SearchResultsTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
