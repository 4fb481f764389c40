/*
 * Click handler bound to a single tab tag; a click switches the fragment's tabHost to the tab that
 * carries that tag.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class SearchResultsTabClickListener implements View.OnClickListener {

    final SearchResultsTabsFragment fragment;
    final String tag;

    SearchResultsTabClickListener(SearchResultsTabsFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        fragment.tabHost.setCurrentTabByTag(tag);
    }
}
