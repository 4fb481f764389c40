/*
 * Click handler that hides the fragment's startInfoView and startInfoDim; GONE also releases the
 * space they took in the layout.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class SearchResultsTabsHideClickListener implements View.OnClickListener {

    final SearchResultsTabsFragment fragment;

    SearchResultsTabsHideClickListener(SearchResultsTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startInfoView.setVisibility(View.GONE);
        fragment.startInfoDim.setVisibility(View.GONE);
    }
}
