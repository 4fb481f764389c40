/*
 * Switches the details fragment's TabHost to the tab tagged at construction whenever the bound
 * view is clicked.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class RecipeDetailsTabListener implements View.OnClickListener {
	final RecipeDetailsTabsFragment fragment;

	final String tag;

	RecipeDetailsTabListener(final RecipeDetailsTabsFragment fragment,
			final String tabId) {
		this.fragment = fragment;
		this.tag = tabId;
	}

	@Override
	public final void onClick(final View v) {
		this.fragment.tabHost.setCurrentTabByTag(this.tag);
	}
}
