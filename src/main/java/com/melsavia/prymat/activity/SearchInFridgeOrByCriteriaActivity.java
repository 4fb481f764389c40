/*
 * Runs the recipe search screen: a TabHost with fridge, criteria and favourites tabs, plus header
 * images that mirror the selected tab. The public searchCriteria is the shared state: the
 * package's click, dialog and dismiss listeners read and change it, and the search buttons pass it
 * to SearchResultsActivity. onCreate wires all listeners, onCreateDialog builds seven filter
 * dialogs by id, and the save and restore callbacks carry the criteria, tab and pager page across
 * recreation. The memory class picks the fridge background and cache clearing, and onStop and
 * onDestroy strip drawables from views.
 */
package com.melsavia.prymat.activity;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.adapter.base.Refreshable;
import com.melsavia.prymat.R;
import com.melsavia.prymat.adapter.CalorificValueAdapter;
import com.melsavia.prymat.adapter.CookingTimeAdapter;
import com.melsavia.prymat.adapter.CostLevelAdapter;
import com.melsavia.prymat.adapter.CuisineTypeAdapter;
import com.melsavia.prymat.adapter.DifficultyLevelAdapter;
import com.melsavia.prymat.adapter.MealCategoryAdapter;
import com.melsavia.prymat.adapter.PeopleCountAdapter;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.database.ResourceHelper;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.search_in_fridge_or_by_criteria)
public class SearchInFridgeOrByCriteriaActivity extends RoboFragmentActivity
{
    private static final Logger logger = LoggerFactory.getLogger(SearchInFridgeOrByCriteriaActivity.class);

    @InjectView(android.R.id.tabhost)
    TabHost tabHost;

    @InjectView(R.id.searchInFridgeOrByCriteria)
    View searchInFridgeView;

    @InjectView(R.id.backButton)
    ImageView backButton;
    @InjectView(R.id.criteriaSearchTab)
    ImageView criteriaSearchTab;
    @InjectView(R.id.fridgeSearchTab)
    ImageView fridgeSearchTab;
    @InjectView(R.id.favouriteSearchTab)
    ImageView favouriteSearchTab;
    @InjectView(R.id.helpBtn)
    ImageView helpButton;
    /**
     * Shared with the dismiss listeners, which hide it together with startInfoDim.
     */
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
     * Not injected: it lives in the fridge tab layout, so onCreate looks it up only after that
     * layout has been inflated into the tab host.
     */
    ViewPager fridgeViewPager;

    @Inject
    ImageLoader imageLoader;

    /**
     * Shared, mutable state for the whole screen. Listeners change it directly, the filter
     * adapters receive it, and each built filter dialog keeps a reference to one of its lists, so
     * code should change those lists in place.
     */
    public SearchCriteria searchCriteria;
    EditText searchRecipeEditText;
    /**
     * Heap limit in megabytes from ActivityManager.getMemoryClass; below 32 the screen uses a
     * plain colour for the fridge and clears the image cache on each resume.
     */
    int memoryClass;
    CheckedTextView vegetarianCheckBox;
    CheckedTextView grillCheckBox;

    /**
     * Fridge pager item, copied in onPause and written to and read from the saved state under
     * "search_current_page".
     */
    int currentPage = 0;

    // puts the given fragment into the favourites tab
    static void showFavouritesFragment(SearchInFridgeOrByCriteriaActivity activity, Fragment fragment, String tag)
    {
        // replace removes whatever fragment is in the favourites container before adding this one.
        // commit only schedules the change, and calling it after the state has been saved throws
        // IllegalStateException.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.browseFavourites, fragment, tag);
        transaction.commit();
    }

    /**
     * Gives other classes access to the private updateTabSelection. It only changes the header
     * images and does not switch the TabHost's tab.
     */
    static void selectTab(SearchInFridgeOrByCriteriaActivity activity, String tabName)
    {
        activity.updateTabSelection(tabName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run first: it sets the content view and injects the view fields used below.
        super.onCreate(savedInstanceState);

        // Makes a fresh object on each creation; saved lists and flags are copied into it later,
        // because Android calls onRestoreInstanceState after onCreate.
        if (this.searchCriteria == null)
        {
            this.searchCriteria = new SearchCriteria();
        }

        // check device's memory class
        this.memoryClass = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).getMemoryClass();

        // setup tabs
        tabHost.setup();
        // Starting tab index from the launching intent, 0 when absent; onRestoreInstanceState
        // later replaces it with the saved value.
        int currentTabId = getIntent().getIntExtra("search_current_tab", 0);

        // The three content layouts must be inflated into the tab content view before the tabs are
        // added, because setContent(id) looks the view up there at once and throws if it is
        // missing.
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_in_fridge, tabHost.getTabContentView(), true);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_recipes, tabHost.getTabContentView(), true);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.browse_favourite_recipes, tabHost.getTabContentView(), true);

        // The order sets the tab indices: searchInFridge is 0, searchRecipes 1 and
        // browseFavourites 2, the values stored under "search_current_tab".
        this.addTab(R.drawable.tab_find_ingredients_selector, "searchInFridge", R.id.searchInFridge);
        this.addTab(R.drawable.tab_find_recipes_selector, "searchRecipes", R.id.searchRecipes);
        this.addTab(R.drawable.tab_find_favourite_selector, "browseFavourites", R.id.browseFavourites);

        this.backButton.setOnClickListener(new SearchBackClickListener(this));

        // The fridge background is set only when the screen opens on the fridge tab.
        if (currentTabId == 0)
        {
            // do it just for first tab
            if (this.memoryClass >= 32)
            {
                // With 32 MB or more the bitmap is used; a memory class of 24, for example, takes
                // the colour branch below.
                this.searchInFridgeView.setBackgroundResource(R.drawable.fridge_inside_background);
            }
            else
            {
                // The fridge colour is used in place of the bitmap.
                this.searchInFridgeView.setBackgroundColor(getResources().getColor(R.color.fridgeInside));
            }
        }

        // The listener is attached before setCurrentTab so that a switch to tab 1 or 2 reaches it.
        this.tabHost.setOnTabChangedListener(new SearchTabChangeListener(this));
        this.tabHost.setCurrentTab(currentTabId);

        // Needed for tab 0: addTab already made the first tab current, so setCurrentTab(0) changes
        // nothing and fires no change event, and without this call the header image would stay
        // unselected.
        updateTabSelection(this.tabHost.getCurrentTabTag());

        // Looked up only now, after the fridge layout was inflated above;
        // AddIngredientClickListener, onPause and onStop use this field.
        this.fridgeViewPager = (ViewPager) findViewById(R.id.fridgeViewPager);

        ImageButton addIngredientButton = (ImageButton) findViewById(R.id.addIngredient);
        addIngredientButton.setOnClickListener(new AddIngredientClickListener(this));

        this.searchRecipeEditText = (EditText) findViewById(R.id.searchRecipe);
        // Loads the regular font asset through ResourceHelper; the bold face below is loaded once
        // and shared by the criteria labels and checkboxes.
        this.searchRecipeEditText.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", this));

        // hide the hint while the field has focus
        this.searchRecipeEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        Typeface boldTypeFace = ResourceHelper.loadTypeface("Museo700-Regular_0.otf", this);
        ((TextView) findViewById(R.id.category)).setTypeface(boldTypeFace);
        // Each criteria row opens a filter dialog by number. The numbers 0 to 6 are the case
        // labels in onCreateDialog, so a number changed here must be changed there too.
        findViewById(R.id.categoryLayout).setOnClickListener(new CriteriaDialogClickListener(this, 0));
        ((TextView) findViewById(R.id.people)).setTypeface(boldTypeFace);
        findViewById(R.id.peopleLayout).setOnClickListener(new CriteriaDialogClickListener(this, 1));
        ((TextView) findViewById(R.id.cuisineType)).setTypeface(boldTypeFace);
        findViewById(R.id.cuisineTypeLayout).setOnClickListener(new CriteriaDialogClickListener(this, 2));
        ((TextView) findViewById(R.id.quickness)).setTypeface(boldTypeFace);
        findViewById(R.id.quicknessLayout).setOnClickListener(new CriteriaDialogClickListener(this, 3));
        ((TextView) findViewById(R.id.difficulty)).setTypeface(boldTypeFace);
        findViewById(R.id.difficultyLayout).setOnClickListener(new CriteriaDialogClickListener(this, 4));
        ((TextView) findViewById(R.id.cost)).setTypeface(boldTypeFace);
        findViewById(R.id.costLayout).setOnClickListener(new CriteriaDialogClickListener(this, 5));
        ((TextView) findViewById(R.id.calorificValue)).setTypeface(boldTypeFace);
        findViewById(R.id.calorificValueLayout).setOnClickListener(new CriteriaDialogClickListener(this, 6));
        // Kept in fields so ClearSearchClickListener and onRestoreInstanceState can set their
        // checked state to match the criteria.
        this.vegetarianCheckBox = (CheckedTextView) findViewById(R.id.vegetarianCheckBox);
        this.vegetarianCheckBox.setTypeface(boldTypeFace);
        this.grillCheckBox = (CheckedTextView) findViewById(R.id.grillCheckBox);
        this.grillCheckBox.setTypeface(boldTypeFace);

        LinearLayout vegetarianLayout = (LinearLayout) findViewById(R.id.vegetarianLayout);
        LinearLayout grillLayout = (LinearLayout) findViewById(R.id.grillLayout);
        // Clicks are handled on the surrounding rows, not on the checkboxes themselves.
        vegetarianLayout.setOnClickListener(new ToggleFirstOptionClickListener(this));
        grillLayout.setOnClickListener(new ToggleSecondOptionClickListener(this));

        Button searchButton = (Button) findViewById(R.id.searchRecipesButton);
        searchButton.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", this));
        findViewById(R.id.searchRecipesButton).setOnClickListener(new SearchClickListener(this));

        Button clearButton = (Button) findViewById(R.id.clearSearchButton);
        clearButton.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", this));
        findViewById(R.id.clearSearchButton).setOnClickListener(new ClearSearchClickListener(this));

        findViewById(R.id.adviseMe).setOnClickListener(new AdviseMeClickListener(this));

        // The header images switch tabs by tag, so these strings must equal the tags given to
        // addTab above.
        bindTabClick(this.fridgeSearchTab, "searchInFridge");
        bindTabClick(this.criteriaSearchTab, "searchRecipes");
        bindTabClick(this.favouriteSearchTab, "browseFavourites");

        // init info texts
        this.closeClickContainer.setOnClickListener(new DismissStartInfoListener(this));
        // The close button and the container around it use different listener classes, but both
        // hide the panel and its dim layer.
        this.closeStartInfoButton.setOnClickListener(new DismissStartInfoDimListener(this));
        this.helpButton.setOnClickListener(new SearchHelpClickListener(this));

    }

    @Override
    protected void onPause()
    {
        // Saves the pager position before pausing; the position is 0 if the pager was never found.
        this.currentPage = this.fridgeViewPager != null ? this.fridgeViewPager.getCurrentItem() : 0;
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        // The adapter is detached and the pager's drawables and child views are released while the
        // screen is hidden; onResume schedules the pager setup again on every return.
        this.fridgeViewPager.setAdapter(null);

        unbindViews(this.fridgeViewPager);

        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // wait while initialized
        Handler handler = new Handler();
        // A Handler made here is bound to the main thread's looper, so SearchPagerSetupRunnable
        // runs on the UI thread 75 ms after resume rather than inside it.
        handler.postDelayed(new SearchPagerSetupRunnable(this), 75L);

        // clear the cache on low-memory devices
        if (this.memoryClass < 32)
        {
            // Below 32 MB the image cache is emptied on every resume, not only when memory runs
            // short.
            this.imageLoader.clearCache();
        }
    }

    private void bindTabClick(View view, String tabName)
    {
        // Each tab image gets its own listener, which holds the tag it selects.
        view.setOnClickListener(new SearchTabClickListener(this, tabName));
    }

    private void updateTabSelection(String tabName)
    {
        // A null or empty tag, which StringUtils.isEmpty treats alike, leaves the images as they
        // are. An unknown tag clears all three, so "other" leaves none selected.
        if (!StringUtils.isEmpty(tabName))
        {
            // reset first
            this.fridgeSearchTab.setSelected(false);
            this.criteriaSearchTab.setSelected(false);
            this.favouriteSearchTab.setSelected(false);

            if ("searchInFridge".equals(tabName))
            {
                this.fridgeSearchTab.setSelected(true);
            }
            else if ("searchRecipes".equals(tabName))
            {
                this.criteriaSearchTab.setSelected(true);
            }
            else if ("browseFavourites".equals(tabName))
            {
                this.favouriteSearchTab.setSelected(true);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The tab index and pager page are saved even when there are no criteria.
        outState.putInt("search_current_tab", this.tabHost.getCurrentTab());
        outState.putInt("search_current_page", this.currentPage);

        if (this.searchCriteria != null)
        {
            // Only non-empty lists are written, so an empty list leaves no key and the restore
            // step keeps the list of the new criteria object; for example, categories [1, 3] are
            // saved under "searchCategory". The criteria fields are ArrayLists, as
            // putIntegerArrayList requires.
            if (!this.searchCriteria.categories.isEmpty())
            {
                outState.putIntegerArrayList("searchCategory", this.searchCriteria.categories);
            }

            if (!this.searchCriteria.peopleCounts.isEmpty())
            {
                outState.putIntegerArrayList("searchPeople", this.searchCriteria.peopleCounts);
            }

            if (!this.searchCriteria.cuisineTypeIds.isEmpty())
            {
                outState.putIntegerArrayList("searchCuisineType", this.searchCriteria.cuisineTypeIds);
            }

            if (!this.searchCriteria.quicknessIds.isEmpty())
            {
                outState.putIntegerArrayList("searchQuickness", this.searchCriteria.quicknessIds);
            }

            if (!this.searchCriteria.difficultyIds.isEmpty())
            {
                outState.putIntegerArrayList("searchDifficulty", this.searchCriteria.difficultyIds);
            }

            if (!this.searchCriteria.costIds.isEmpty())
            {
                outState.putIntegerArrayList("searchCost", this.searchCriteria.costIds);
            }

            if (!this.searchCriteria.calorificValueIds.isEmpty())
            {
                outState.putIntegerArrayList("searchCalorificValue", this.searchCriteria.calorificValueIds);
            }

            if (!this.searchCriteria.ingredientIds.isEmpty())
            {
                outState.putIntegerArrayList("searchSelectedIngredients", this.searchCriteria.ingredientIds);
            }

            if (!this.searchCriteria.extraIngredients.isEmpty())
            {
                outState.putStringArrayList("searchAdditionalIngredients", this.searchCriteria.extraIngredients);
            }

            // Both flags are always written, false included.
            outState.putBoolean("vegetarianOnly", this.searchCriteria.vegetarian);
            outState.putBoolean("grilledOnly", this.searchCriteria.grill);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // The saved tab replaces the intent's tab chosen in onCreate, and the header images follow
        // it.
        this.tabHost.setCurrentTab(savedInstanceState.getInt("search_current_tab", 0));
        updateTabSelection(this.tabHost.getCurrentTabTag());
        this.currentPage = savedInstanceState.getInt("search_current_page", 0);

        // Each key that is found replaces the whole list object in the criteria; keys that
        // onSaveInstanceState left out keep whatever list the new SearchCriteria already has.
        if (savedInstanceState.getIntegerArrayList("searchCategory") != null)
        {
            this.searchCriteria.categories = savedInstanceState.getIntegerArrayList("searchCategory");
        }

        if (savedInstanceState.getIntegerArrayList("searchPeople") != null)
        {
            this.searchCriteria.peopleCounts = savedInstanceState.getIntegerArrayList("searchPeople");
        }

        if (savedInstanceState.getIntegerArrayList("searchCuisineType") != null)
        {
            this.searchCriteria.cuisineTypeIds = savedInstanceState.getIntegerArrayList("searchCuisineType");
        }

        if (savedInstanceState.getIntegerArrayList("searchQuickness") != null)
        {
            this.searchCriteria.quicknessIds = savedInstanceState.getIntegerArrayList("searchQuickness");
        }

        if (savedInstanceState.getIntegerArrayList("searchDifficulty") != null)
        {
            this.searchCriteria.difficultyIds = savedInstanceState.getIntegerArrayList("searchDifficulty");
        }

        if (savedInstanceState.getIntegerArrayList("searchCost") != null)
        {
            this.searchCriteria.costIds = savedInstanceState.getIntegerArrayList("searchCost");
        }

        if (savedInstanceState.getIntegerArrayList("searchCalorificValue") != null)
        {
            this.searchCriteria.calorificValueIds = savedInstanceState.getIntegerArrayList("searchCalorificValue");
        }

        if (savedInstanceState.getIntegerArrayList("searchSelectedIngredients") != null)
        {
            this.searchCriteria.ingredientIds = savedInstanceState.getIntegerArrayList("searchSelectedIngredients");
        }

        if (savedInstanceState.getStringArrayList("searchAdditionalIngredients") != null)
        {
            this.searchCriteria.extraIngredients = savedInstanceState.getStringArrayList("searchAdditionalIngredients");
        }

        // The saved flags are applied to the criteria and the checkboxes.
        this.searchCriteria.vegetarian = savedInstanceState.getBoolean("vegetarianOnly", false);
        this.searchCriteria.grill = savedInstanceState.getBoolean("grilledOnly", false);
        if (this.vegetarianCheckBox != null)
        {
            this.vegetarianCheckBox.setChecked(savedInstanceState.getBoolean("vegetarianOnly", false));
        }

        if (this.grillCheckBox != null)
        {
            this.grillCheckBox.setChecked(savedInstanceState.getBoolean("grilledOnly", false));
        }
    }

    private void addTab(int drawableId, String tag, int contentId)
    {
        // Inflated with no parent because the tab host attaches the view as the tab's indicator.
        View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabs_bg, null);

        ImageView tabImage = (ImageView) tabView.findViewById(R.id.tabImage);
        // The image is optional: a tabs_bg layout without tabImage still produces a tab, just
        // without an icon.
        if (tabImage != null)
        {
            tabImage.setImageResource(drawableId);
        }

        // The tag is the value that updateTabSelection and the tab click listeners compare;
        // contentId must name a view inside the tab content view.
        TabHost.TabSpec tab = tabHost.newTabSpec(tag).setIndicator(tabView).setContent(contentId);

        tabHost.addTab(tab);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // showDialog calls this once per id and reuses the dialog on later calls, so the adapter
        // and criteria list captured here stay tied to that dialog. Each case pairs an adapter, an
        // icon, the matching criteria list, its own id for the save button, and a dismiss listener
        // that rewrites the summary label.
        Dialog dialog = null;
        switch (id)
        {
            case 0:
                dialog = createFilterDialog(new MealCategoryAdapter(getApplicationContext(), this.searchCriteria),
                        R.drawable.find_recipes_tab_category, this.searchCriteria.categories, 0);
                dialog.setOnDismissListener(new CategorySummaryDismissListener(this));
                break;
            case 1:
                dialog = createFilterDialog(new PeopleCountAdapter(getApplicationContext(), this.searchCriteria),
                        R.drawable.find_recipes_tab_people, this.searchCriteria.peopleCounts, 1);
                dialog.setOnDismissListener(new PeopleSummaryDismissListener(this));
                break;
            case 2:
                dialog = createFilterDialog(new CuisineTypeAdapter(getApplicationContext(), this.searchCriteria),
                        R.drawable.find_recipes_tab_cuisine_type, this.searchCriteria.cuisineTypeIds, 2);
                dialog.setOnDismissListener(new CuisineSummaryDismissListener(this));
                break;
            case 3:
                dialog = createFilterDialog(new CookingTimeAdapter(getApplicationContext(), this.searchCriteria),
                        R.drawable.find_recipes_tab_quickness, this.searchCriteria.quicknessIds, 3);
                dialog.setOnDismissListener(new QuicknessSummaryDismissListener(this));
                break;
            case 4:
                dialog = createFilterDialog(new DifficultyLevelAdapter(getApplicationContext(), this.searchCriteria),
                        R.drawable.find_recipes_tab_difficulty, this.searchCriteria.difficultyIds, 4);
                dialog.setOnDismissListener(new DifficultySummaryDismissListener(this));
                break;
            case 5:
                dialog = createFilterDialog(new CostLevelAdapter(getApplicationContext(), this.searchCriteria),
                        R.drawable.find_recipes_tab_cost, this.searchCriteria.costIds, 5);
                dialog.setOnDismissListener(new CostSummaryDismissListener(this));
                break;
            case 6:
                dialog = createFilterDialog(new CalorificValueAdapter(getApplicationContext(), this.searchCriteria),
                        R.drawable.find_recipes_tab_calorific_value, this.searchCriteria.calorificValueIds, 6);
                dialog.setOnDismissListener(new CalorificValueDismissListener(this));
                break;
        }

        // Removes the title bar; the request must come before the dialog's content is first set
        // up, which happens when the dialog is first shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * selectedItems is the criterion's list inside searchCriteria. Item clicks change it in place,
     * so the dismiss listener sees the new selection.
     */
    private Dialog createFilterDialog(Refreshable criteriaAdapter, int iconResourceId, List<Integer> selectedItems, int dialogId)
    {
        // Themed with AppDialog through a ContextThemeWrapper over the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppDialog));
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.criteria_popup, null);
        // Tablets keep the layout's own background; other devices get recipes_background.
        boolean istablet = getResources().getBoolean(R.bool.isTablet);
        if (!istablet)
        {
            layout.setBackgroundResource(R.drawable.recipes_background);
        }
        ((ImageView) layout.getChildAt(0)).setImageDrawable(getResources().getDrawable(iconResourceId));
        // The layout's first child is cast to ImageView for the icon just above, so criteria_popup
        // must keep that view first.
        builder.setView(layout);

        final ListView list = (ListView) layout.findViewById(R.id.itemsList);
        list.setAdapter(criteriaAdapter);
        // refresh is called once, when the dialog is built; later openings reuse this dialog
        // without another call here.
        criteriaAdapter.refresh();
        list.setOnItemClickListener(new ItemSelectionClickListener(this, selectedItems));
        Button saveButton = (Button) layout.findViewById(R.id.saveCategoryButton);
        saveButton.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", this));
        // The save button's listener receives this dialog's id.
        saveButton.setOnClickListener(new DismissDialogClickListener(this, dialogId));

        return builder.create();
    }

    @Override
    protected void onDestroy()
    {
        // release drawables and views of the whole layout
        this.unbindViews(this.findViewById(android.R.id.content).getRootView());
        super.onDestroy();
    }

    /**
     * Walks a view tree depth first, detaching drawables from their views and then emptying each
     * group.
     */
    private void unbindViews(View view)
    {
        // setCallback(null) drops the drawable's reference to the view before the background is
        // removed.
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
            view.setBackgroundDrawable(null);
        }

        // Image views release their foreground drawable the same way.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
        {
            ((ImageView) view).getDrawable().setCallback(null);
            ((ImageView) view).setImageDrawable(null);
        }

        if (view instanceof ViewGroup)
        {
            // Children are handled before their parent is emptied, and the count stays fixed
            // during the loop because nothing is removed until it ends.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                this.unbindViews(((ViewGroup) view).getChildAt(i));
            }

            // AdapterView throws UnsupportedOperationException from removeAllViews, so its
            // children are released but left attached; a ViewPager is not an AdapterView and is
            // emptied.
            if (!(view instanceof AdapterView))
            {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }
}
