/*
 * Hosts a TabHost with a description tab and an ingredients tab, plus a step-by-step tab when the
 * activity intent's "isStepByStep" extra is true, and places the matching fragment into each tab's
 * own container. currentTab (0, 1 or 2) is the shared state: onActivityCreated takes it from the
 * saved bundle or the intent, onTabChanged updates it after each switch, and onSaveInstanceState
 * stores it. selectTab runs the fragment transaction and marks which of three separate icon views
 * is selected, and those icons route clicks through RecipeDetailsTabListener with the tab tag.
 */
package com.melsavia.prymat.fragment;

import org.slf4j.Logger;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

import com.melsavia.prymat.R;

import java.util.HashMap;
import java.util.Map;

import roboguice.fragment.RoboFragment;

public class RecipeDetailsTabsFragment extends RoboFragment implements OnTabChangeListener {

    private static final Logger logger = org.slf4j.LoggerFactory.getLogger(RecipeDetailsTabsFragment.class);
    TabHost tabHost;
    private ImageView descriptionTabIcon;
    private ImageView ingredientsTabIcon;
    private ImageView stepsTabIcon;
    /**
     * Maps each tab tag to its icon view; the step tag is present even when that tab is not added.
     */
    private Map<String, ImageView> tabIcons = new HashMap<String, ImageView>(3);
    /**
     * 0 is description, 1 is ingredients, 2 is steps; defaults to 0.
     */
    private int currentTab;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.recipe_details_fragment, null);
        tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added, because this TabHost is found by id rather than
        // hosted by a TabActivity.
        tabHost.setup();

        addTab(R.drawable.tab_recipe_description_selector, "description", R.id.tab_1);
        addTab(R.drawable.tab_recipe_ingredients_selector, "ingredients", R.id.tab_2);
        if (getActivity().getIntent().getBooleanExtra("isStepByStep", false)) {
            addTab(R.drawable.tab_recipe_steps_selector, "recipeStepByStep", R.id.tab_3);
        }
        // Registered after the tabs are added, so the automatic selection of the first tab does
        // not reach onTabChanged.
        tabHost.setOnTabChangedListener(this);

        final View backButton = v.findViewById(R.id.backButton);
        backButton.setOnClickListener(new RecipeDetailsBackListener(this));

        descriptionTabIcon = (ImageView) v.findViewById(R.id.recipeDescriptionTab);
        ingredientsTabIcon = (ImageView) v.findViewById(R.id.recipeIngredientsTab);
        stepsTabIcon = (ImageView) v.findViewById(R.id.recipeStepsTab);

        // Keys must match the tags used by addTab, onTabChanged and selectTab.
        tabIcons.put("description", descriptionTabIcon);
        tabIcons.put("ingredients", ingredientsTabIcon);
        tabIcons.put("recipeStepByStep", stepsTabIcon);

        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the tab saved by onSaveInstanceState.
            currentTab = savedInstanceState.getInt("currentTab", 0);
        } else {
            if (getActivity().getIntent().getBooleanExtra("isStepByStep", false)) {
                // A first open of a step-by-step recipe starts on the steps tab, index 2.
                currentTab = 2;
            }
        }
        // Any tab-change callback this fires is ignored, because currentTab already equals the new
        // index, so the explicit selectTab calls below do the first fragment placement.
        tabHost.setCurrentTab(currentTab);
        if (currentTab == 0) {
            selectTab("description", new RecipeDescriptionFragment(), R.id.tab_1);
        }
        if (currentTab == 1) {
            selectTab("ingredients", new RecipeIngredientsFragment(), R.id.tab_2);
        }
        if (currentTab == 2) {
            selectTab("recipeStepByStep", new RecipeStepByStepFragment(), R.id.tab_3);
        }

        if (!getActivity().getIntent().getBooleanExtra("isStepByStep", false)) {
            // INVISIBLE rather than GONE, so the icon keeps its place in the layout.
            stepsTabIcon.setVisibility(View.INVISIBLE);
        }

        bindTabClickListener(descriptionTabIcon, "description");
        bindTabClickListener(ingredientsTabIcon, "ingredients");
        bindTabClickListener(stepsTabIcon, "recipeStepByStep");
    }

    private void bindTabClickListener(final View v, final String tabTag) {
        v.setOnClickListener(new RecipeDetailsTabListener(this, tabTag));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    /**
     * Builds a tab whose indicator is an inflated tabs_bg view carrying the icon, and whose
     * content is an existing container view.
     */
    private void addTab(final int iconId, final String tag, final int contentId) {
        final Context appCtx = getActivity().getApplicationContext();
        final View v = LayoutInflater.from(appCtx).inflate(R.layout.tabs_bg, null);
        final ImageView tabImage = (ImageView) v.findViewById(R.id.tabImage);

        // The icon is set only if the inflated layout contains a tabImage view.
        if (tabImage != null) {
            tabImage.setImageResource(iconId);
        }

        final TabSpec spec = tabHost.newTabSpec(tag).setIndicator(v).setContent(contentId);

        tabHost.addTab(spec);
    }

    @Override
    public void onTabChanged(final String tab) {
        if ("description".equals(tab) && currentTab != 0) {
            selectTab("description", new RecipeDescriptionFragment(), R.id.tab_1);
            currentTab = 0;
        } else if ("ingredients".equals(tab) && currentTab != 1) {
            selectTab("ingredients", new RecipeIngredientsFragment(), R.id.tab_2);
            currentTab = 1;
        } else if ("recipeStepByStep".equals(tab) && currentTab != 2) {
            selectTab("recipeStepByStep", new RecipeStepByStepFragment(), R.id.tab_3);
            currentTab = 2;
        }
    }

    private void selectTab(final String tag, final Fragment fragment, final int tabContainer) {
        FragmentManager fm = getFragmentManager();
        // Each tab has its own container, so a replace in one leaves the others intact. When a
        // fragment with this tag already exists it is kept, and the fresh instance passed in is
        // dropped.
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().replace(tabContainer, fragment, tag).commit();
        }

        // Leaves exactly the icon whose key equals tag selected and clears the rest.
        for (String key : tabIcons.keySet()) {
            if (key.equals(tag)) {
                tabIcons.get(key).setSelected(true);
            } else {
                tabIcons.get(key).setSelected(false);
            }
        }
    }
}
