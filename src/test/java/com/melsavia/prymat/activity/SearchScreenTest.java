/*
 * Drives the recipe search screen through Robolectric, opening it either straight from app start
 * or through one of the main screen's buttons, then exercises its three tabs: fridge pages of
 * ingredient cells and free-text fields, per-criterion dialogs, and the favourites list. ROWS,
 * SUMMARIES, VALUES and lists() are parallel by criterion index k, so openDialog, tick and save
 * work on any criterion by index alone. Each search the screen sends is read back with
 * sentCriteria from the application's queue of started Intents, so every search click is followed
 * by exactly one such read. The last test recreates the activity to check which selections and tab
 * state survive.
 */
package com.melsavia.prymat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.R;
import com.melsavia.prymat.RealTabHostShadows;
import com.melsavia.prymat.database.PrymatDatabaseHelper;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import roboguice.RoboGuice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApacheHttpRunner.class)
@Config(shadows = {RealTabHostShadows.RealTabHost.class, RealTabHostShadows.RealTabSpec.class})
public class SearchScreenTest {

    // The four per-criterion tables (ROWS, SUMMARIES, VALUES and the order in lists()) must stay
    // in the same order, or a dialog's labels and ids get checked against another criterion's
    // enum.
    private static final int[] ROWS = {R.id.categoryLayout, R.id.peopleLayout, R.id.cuisineTypeLayout,
            R.id.quicknessLayout, R.id.difficultyLayout, R.id.costLayout, R.id.calorificValueLayout};
    private static final int[] SUMMARIES = {R.id.categorySelected, R.id.peopleSelected, R.id.cuisineTypeSelected,
            R.id.quicknessSelected, R.id.difficultySelected, R.id.costSelected, R.id.calorificValueSelected};
    // Each enum constant's name() is also used as the name of the string resource for its label,
    // which is how the dialog rows are checked.
    private static final Enum[][] VALUES = {MealCategory.values(), PeopleCount.values(), CuisineType.values(),
            CookingTime.values(), DifficultyLevel.values(), CostLevel.values(), CalorificValue.values()};

    /** Opens the screen from the main screen's button, or with TutorialDoneListener's Intent for 0. */
    private static ActivityController<SearchInFridgeOrByCriteriaActivity> open(int mainButton) throws Exception {
        MainActivity main = AppStartTest.startApp();
        Intent intent = new Intent(main.getApplicationContext(), SearchInFridgeOrByCriteriaActivity.class);
        // With a button, the hand-built Intent is replaced by the one the main screen actually
        // started, so whatever extras the button sets reach the activity.
        if (mainButton != 0) {
            main.findViewById(mainButton).performClick();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<SearchInFridgeOrByCriteriaActivity> c =
                Robolectric.buildActivity(SearchInFridgeOrByCriteriaActivity.class, intent).setup();
        // Tests reach the fridge pages through the pager's adapter, so open returns only once the
        // adapter is in place.
        AppStartTest.waitFor(() -> c.get().fridgeViewPager.getAdapter() != null);
        return c;
    }

    /** The cells of fridge page i: ingredient cells, or the free-text fields. */
    private static List<View> cells(SearchInFridgeOrByCriteriaActivity a, int i) {
        // instantiateItem hands back the page's fragment; the first child of its view is a table
        // whose rows hold the cells.
        View page = ((Fragment) a.fridgeViewPager.getAdapter().instantiateItem(a.fridgeViewPager, i)).getView();
        ViewGroup table = (ViewGroup) ((ViewGroup) page).getChildAt(0);
        List<View> cells = new ArrayList<View>();
        for (int r = 0; r < table.getChildCount(); r++) {
            for (int c = 0; c < ((ViewGroup) table.getChildAt(r)).getChildCount(); c++) {
                ViewGroup cell = (ViewGroup) ((ViewGroup) table.getChildAt(r)).getChildAt(c);
                // A LinearLayout cell contributes its first child; any other cell, such as a
                // free-text field, is added as it is.
                cells.add(cell instanceof LinearLayout ? cell.getChildAt(0) : cell);
            }
        }
        return cells;
    }

    private static String string(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Looks the resource up by name at run time, so keys like "ingredient_5" or an enum name
        // can be built in test code.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private static SearchCriteria sentCriteria() {
        // Takes the next started Intent off the queue, so a second call with no new start gets a
        // later Intent or none.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), sent.getComponent().getClassName());
        return (SearchCriteria) sent.getSerializableExtra("searchCriteriaDto");
    }

    private static List<ArrayList<Integer>> lists(SearchCriteria c) {
        return Arrays.asList(c.categories, c.peopleCounts, c.cuisineTypeIds, c.quicknessIds,
                c.difficultyIds, c.costIds, c.calorificValueIds);
    }

    /** Opens criterion k's dialog and returns its list. */
    private static ListView openDialog(SearchInFridgeOrByCriteriaActivity a, int k) {
        a.findViewById(ROWS[k]).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemsList);
    }

    private static CheckedTextView row(ListView list, int position) {
        // The adapter builds a fresh row each call, so the CheckedTextView read here reflects the
        // adapter's current state.
        return (CheckedTextView) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
    }

    private static void tick(ListView list, int position) {
        // The clicked view is the row's container (the text view's parent), and the position
        // doubles as the item id.
        list.performItemClick((View) row(list, position).getParent(), position, position);
    }

    /** Saves the open dialog and returns criterion k's summary. */
    private static String save(SearchInFridgeOrByCriteriaActivity a, int k) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.saveCategoryButton).performClick();
        // Idling the main looper lets the dismissal posted by the save click run before the dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return ((TextView) a.findViewById(SUMMARIES[k])).getText().toString();
    }

    @Test
    public void fridgeTabTogglesIngredientsTakesTypedOnesAndAdvises() throws Exception {
        SearchInFridgeOrByCriteriaActivity a = open(0).get();
        // Five fridge pages; the last, index 4, holds the free-text fields.
        assertEquals(5, a.fridgeViewPager.getAdapter().getCount());
        List<View> first = cells(a, 0);
        // Cell i of page 0 shows ingredient_i, so a cell's index matches the ingredient id it
        // adds.
        assertEquals(12, first.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(string("ingredient_" + i), ((TextView) first.get(i).findViewById(R.id.ingredientTxt)).getText().toString());
        }
        ImageView img = (ImageView) first.get(5).findViewById(R.id.ingredientImg);
        // The first click sets the image and adds id 5, the second clears both, and the third
        // leaves 5 selected for the search below.
        first.get(5).performClick();
        assertTrue(img.getDrawable() != null && a.searchCriteria.ingredientIds.equals(Arrays.asList(5)));
        first.get(5).performClick();
        assertTrue(img.getDrawable() == null && a.searchCriteria.ingredientIds.isEmpty());
        first.get(5).performClick();

        a.findViewById(R.id.addIngredient).performClick();
        // addIngredient jumps the pager to the free-text page.
        assertEquals(4, a.fridgeViewPager.getCurrentItem());
        List<View> fields = cells(a, 4);
        assertEquals(8, fields.size());
        // A field stays hidden until the one before it has text; typing is mirrored into
        // extraIngredients at once and reveals the next field.
        assertEquals(View.GONE, fields.get(1).getVisibility());
        ((EditText) fields.get(0)).setText("imbir");
        assertEquals(Arrays.asList("imbir"), a.searchCriteria.extraIngredients);
        assertEquals(View.VISIBLE, fields.get(1).getVisibility());

        // adviseMe sends the criteria with its flag set, carrying both the ticked ingredient 5 and
        // the typed "imbir".
        a.findViewById(R.id.adviseMe).performClick();
        SearchCriteria sent = sentCriteria();
        assertTrue(sent.adviseMe && sent.ingredientIds.equals(Arrays.asList(5)));
        assertEquals(Arrays.asList("imbir"), sent.extraIngredients);
    }

    @Test
    public void criteriaTabSetsEveryCriterionSearchesAndClears() throws Exception {
        SearchInFridgeOrByCriteriaActivity a = open(R.id.findRecipes).get();
        // The findRecipes button opens the screen on tab 1, the criteria tab.
        assertEquals(1, a.tabHost.getCurrentTab());
        for (int k = 0; k < 7; k++) {
            ListView list = openDialog(a, k);
            assertEquals(VALUES[k].length, list.getAdapter().getCount());
            for (int i = 0; i < VALUES[k].length; i++) {
                assertEquals(string(VALUES[k][i].name()), row(list, i).getText().toString());
            }
            // Ids are kept in click order, so ticking 1 then 0 gives [1, 0]; the summary names the
            // first pick and appends ", i więcej" when more follow, e.g. for k = 0 it reads "(" +
            // label of VALUES[0][1] + ", i więcej)".
            tick(list, 1);
            tick(list, 0);
            assertEquals(Arrays.asList(1, 0), lists(a.searchCriteria).get(k));
            assertEquals("(" + string(VALUES[k][1].name()) + ", i więcej)", save(a, k));
        }
        // Vegetarian is clicked once (on) and grill twice (off); the third grill click turns it
        // back on before searching.
        a.findViewById(R.id.vegetarianLayout).performClick();
        a.findViewById(R.id.grillLayout).performClick();
        a.findViewById(R.id.grillLayout).performClick();
        assertTrue(a.vegetarianCheckBox.isChecked() && a.searchCriteria.vegetarian);
        assertFalse(a.grillCheckBox.isChecked() || a.searchCriteria.grill);
        a.findViewById(R.id.grillLayout).performClick();
        // The name is sent trimmed: "  placki " arrives as "placki".
        a.searchRecipeEditText.setText("  placki ");

        a.findViewById(R.id.searchRecipesButton).performClick();
        SearchCriteria sent = sentCriteria();
        assertEquals("placki", sent.recipeName);
        assertTrue(!sent.adviseMe && sent.vegetarian && sent.grill);
        assertEquals(Arrays.asList(1, 0), sent.costIds);

        // Clear empties the name field, all seven id lists and summaries, and both flags with
        // their check boxes.
        a.findViewById(R.id.clearSearchButton).performClick();
        assertEquals("", a.searchRecipeEditText.getText().toString());
        for (int k = 0; k < 7; k++) {
            assertTrue(lists(a.searchCriteria).get(k).isEmpty());
            assertEquals("", ((TextView) a.findViewById(SUMMARIES[k])).getText().toString());
        }
        assertFalse(a.vegetarianCheckBox.isChecked() || a.searchCriteria.vegetarian);
        assertFalse(a.grillCheckBox.isChecked() || a.searchCriteria.grill);
    }

    @Test
    public void selectionRemovesTheValueAndSummaryShowsOneOrNone() throws Exception {
        SearchInFridgeOrByCriteriaActivity a = open(R.id.findRecipes).get();
        ListView list = openDialog(a, 2);
        // Ticking 0 a second time removes it again, leaving [3]; with a single pick the summary is
        // the bare label in parentheses, with no suffix.
        tick(list, 3);
        tick(list, 0);
        tick(list, 0);
        assertEquals(Arrays.asList(3), a.searchCriteria.cuisineTypeIds);
        assertEquals("(" + string("INDIAN") + ")", save(a, 2));

        list = openDialog(a, 2);
        // Reopening the dialog shows the saved pick checked; unticking the only pick empties both
        // the list and the summary.
        assertTrue(row(list, 3).isChecked());
        tick(list, 3);
        assertTrue(a.searchCriteria.cuisineTypeIds.isEmpty());
        assertEquals("", save(a, 2));
    }

    @Test
    public void favouritesTabListsFavouritesOpensOneAndNotesWhenNone() throws Exception {
        ActivityController<SearchInFridgeOrByCriteriaActivity> c = open(R.id.findFavourites);
        SearchInFridgeOrByCriteriaActivity a = c.get();
        // The findFavourites button opens the screen on tab 2.
        assertEquals(2, a.tabHost.getCurrentTab());
        ListView list = (ListView) a.findViewById(android.R.id.list);
        // The favourites arrive after setup, so the test waits until the adapter reports two
        // items.
        AppStartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Recipe recipe = (Recipe) list.getAdapter().getItem(1);
        assertEquals("Pieczone ziemniaki z kiełbasą", recipe.name);

        // A row click starts the details screen with the recipe's id and step-by-step flag; the
        // opposite flag is passed as the default so a missing extra fails.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecipeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals((long) recipe.id, opened.getLongExtra("recipeId", -1));
        assertEquals(recipe.stepByStep, opened.getBooleanExtra("isStepByStep", !recipe.stepByStep));

        // the recipe is unpinned elsewhere; the list reloads on return
        PrymatDatabaseHelper db = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PrymatDatabaseHelper.class);
        // Clears every favourite flag straight in the database, without going through the screen.
        db.database.execSQL("UPDATE RECIPE SET IS_FAVOURITE = 'N'");
        // Cycling through stop and restart makes the screen reload; the adapter then reports one
        // item while the empty note shows and the list container is hidden.
        c.pause().stop().restart().start().resume();
        AppStartTest.waitFor(() -> a.findViewById(R.id.favouriteEmpty).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.listContainer).getVisibility());

        // pinned again, the note gives way to the list
        db.database.execSQL("UPDATE RECIPE SET IS_FAVOURITE = 'Y' WHERE ID = 2");
        c.pause().stop().restart().start().resume();
        AppStartTest.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.favouriteEmpty).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.listContainer).getVisibility());
    }

    @Test
    public void helpShowsTheTabsTextAndTabImagesSwitchTabs() throws Exception {
        SearchInFridgeOrByCriteriaActivity a = open(R.id.findRecipes).get();
        int[] tabs = {R.id.fridgeSearchTab, R.id.criteriaSearchTab, R.id.favouriteSearchTab};
        int[] helps = {R.string.searchInFridgeHelp, R.string.searchCategoriesHelp, R.string.browseFavourites};
        // Visiting tabs 1, 0, 2 switches away from a different tab each time; exactly the chosen
        // tab image must be selected.
        for (int t : new int[] {1, 0, 2}) {
            a.findViewById(tabs[t]).performClick();
            assertEquals(t, a.tabHost.getCurrentTab());
            for (int i = 0; i < 3; i++) {
                assertEquals(i == t, a.findViewById(tabs[i]).isSelected());
            }
            // The help overlay and its dim layer show the current tab's help text, and
            // closeClickContainer hides both.
            a.findViewById(R.id.helpBtn).performClick();
            assertTrue(a.startInfoView.getVisibility() == View.VISIBLE && a.startInfoDim.getVisibility() == View.VISIBLE);
            assertEquals(a.getString(helps[t]), a.startInfoText.getText().toString());
            a.findViewById(R.id.closeClickContainer).performClick();
            assertTrue(a.startInfoView.getVisibility() == View.GONE && a.startInfoDim.getVisibility() == View.GONE);
        }
        a.findViewById(R.id.backButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void criteriaAndTabSurviveRecreation() throws Exception {
        ActivityController<SearchInFridgeOrByCriteriaActivity> c = open(R.id.findRecipes);
        SearchInFridgeOrByCriteriaActivity a = c.get();
        // Sets state on both tabs (category 2, vegetarian, ingredient 7, a typed extra ingredient)
        // and leaves the screen on the fridge tab at page 4.
        tick(openDialog(a, 0), 2);
        save(a, 0);
        a.findViewById(R.id.vegetarianLayout).performClick();
        a.findViewById(R.id.fridgeSearchTab).performClick();
        cells(a, 0).get(7).performClick();
        a.findViewById(R.id.addIngredient).performClick();
        ((EditText) cells(a, 4).get(0)).setText("imbir");

        // recreate builds a new instance from saved state; it must bring back the tab, tab-image
        // selection, every criterion and the pager page.
        c.recreate();
        SearchInFridgeOrByCriteriaActivity b = c.get();
        assertNotSame(a, b);
        // The new instance sets its adapter afresh, so the wait is repeated before its pager is
        // checked.
        AppStartTest.waitFor(() -> b.fridgeViewPager.getAdapter() != null);
        assertEquals(0, b.tabHost.getCurrentTab());
        assertTrue(b.fridgeSearchTab.isSelected() && !b.criteriaSearchTab.isSelected());
        assertEquals(Arrays.asList(2), b.searchCriteria.categories);
        assertEquals(Arrays.asList(7), b.searchCriteria.ingredientIds);
        assertEquals(Arrays.asList("imbir"), b.searchCriteria.extraIngredients);
        assertTrue(b.vegetarianCheckBox.isChecked() && b.searchCriteria.vegetarian);
        assertEquals(4, b.fridgeViewPager.getCurrentItem());
    }
}
