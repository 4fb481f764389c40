/*
 * Drives the search results screen end to end under Robolectric. A search screen or a hand-built
 * criteria object starts SearchResultsActivity. The test then waits for a tab fragment by its tag,
 * polls its list or gallery until rows are bound, and checks and taps those rows. Each tap is
 * verified by taking the next queued activity intent from the application shadow, so the
 * assertOpened calls consume launches in order. Two tests pass a row built by one adapter into
 * another adapter's getView to check that reused views are reset.
 */
package com.melsavia.prymat.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.R;
import com.melsavia.prymat.RealTabHostShadows;
import com.melsavia.prymat.activity.AppStartTest;
import com.melsavia.prymat.activity.RecipeDetailsActivity;
import com.melsavia.prymat.activity.SearchInFridgeOrByCriteriaActivity;
import com.melsavia.prymat.activity.SearchResultsActivity;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.CostLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApacheHttpRunner.class)
@Config(shadows = {RealTabHostShadows.RealTabHost.class, RealTabHostShadows.RealTabSpec.class})
public class SearchResultsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static SearchResultsActivity results(Intent intent) {
        // Checks the component before building, so a search screen that launched some other screen
        // fails here with a clear message; setup() takes the activity through create, start and
        // resume.
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    // Puts the criteria under the "searchCriteriaDto" extra, the same key the search screen's own
    // intent is read with in the first test.
    private SearchResultsActivity results(SearchCriteria criteria) {
        return results(new Intent(app, SearchResultsActivity.class).putExtra("searchCriteriaDto", criteria));
    }

    // The tab fragment is not there at once, so the lookup polls through AppStartTest.waitFor
    // until the tag resolves; only then is getView read.
    private static View tab(SearchResultsActivity activity, String tag) throws InterruptedException {
        AppStartTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    // Child 0 is the list header that holds helpBtn, so more than one child means at least one
    // recipe row has been bound.
    private static ListView loadedList(SearchResultsActivity activity, String tag) throws InterruptedException {
        ListView list = (ListView) tab(activity, tag).findViewById(android.R.id.list);
        AppStartTest.waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertOpened(long recipeId, boolean stepByStep) {
        // getNextStartedActivity removes the intent from the queue, so a second call checks a
        // later launch, not the same one again.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(recipeId, details.getLongExtra("recipeId", -1));
        // The default is the opposite of the expected flag, so an intent without the extra fails
        // instead of matching by accident.
        assertEquals(stepByStep, details.getBooleanExtra("isStepByStep", !stepByStep));
    }

    // Searches depth first and clicks the parent of every TextView whose text equals the label, so
    // several matches all get clicked.
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            ((View) view.getParent()).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void listShowsRowsOrTheMatchAndOpensTheTappedRecipe() throws Exception {
        // Robolectric only queues started activities, so the search screen queued by findRecipes
        // is built by hand from that intent.
        AppStartTest.startApp().findViewById(R.id.findRecipes).performClick();
        SearchInFridgeOrByCriteriaActivity search = Robolectric.buildActivity(
                SearchInFridgeOrByCriteriaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.searchRecipe)).setText("nalesn");
        search.findViewById(R.id.searchRecipesButton).performClick();

        ListView list = loadedList(results(shadowOf(app).getNextStartedActivity()), "recipeList");
        // Two items are the header plus the single recipe that "nalesn" finds.
        assertEquals(2, list.getCount());
        View row = list.getChildAt(1);
        assertEquals("Naleśniki na mleku", text(row, R.id.recipeTitle));
        assertEquals("śniadanie", text(row, R.id.recipeCategory));
        assertEquals("tanie", text(row, R.id.recipeCost));
        // Position 1 is the first recipe after the header, and a list tap is expected to open it
        // in step-by-step mode.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        assertOpened(1, true);
        // Keeps the name-search list, because list is reassigned below and its adapter is reused
        // at the end.
        ListView byName = list;

        // Advise me with jajka, mąka and mleko picked in the fridge shows the match instead.
        search.findViewById(R.id.fridgeSearchTab).performClick();
        // Switching tabs posts work to the main looper, and idling 100 ms lets the fridge pager
        // lay out its labels before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View fridge = search.findViewById(R.id.fridgeViewPager);
        for (String ingredient : new String[] {"jajka", "mąka", "mleko"}) {
            clickText(fridge, ingredient);
        }
        search.findViewById(R.id.adviseMe).performClick();
        list = loadedList(results(shadowOf(app).getNextStartedActivity()), "recipeList");
        // Three items are the header plus two matching recipes.
        assertEquals(3, list.getCount());
        // 101 has all three, 107 (Szarlotka) two of them.
        assertEquals("100%", text(list.getChildAt(1), R.id.recipeCost));
        assertEquals("66%", text(list.getChildAt(2), R.id.recipeCost));

        // A recycled match row bound to a recipe found by name shows its cost again.
        row = byName.getAdapter().getView(1, list.getChildAt(2), byName);
        assertEquals("tanie", text(row, R.id.recipeCost));
        // The label and image are checked too, since a match row has them changed and the name
        // adapter must restore them.
        assertEquals(app.getString(R.string.label_cost), text(row, R.id.recipeCostLabel));
        assertEquals(View.VISIBLE, row.findViewById(R.id.recipeCostImage).getVisibility());
    }

    @Test
    public void galleryPagesRecipesWithPhotoAndOpensThemOrShowsTheEmptyNote() throws Exception {
        // Expensive recipes are 105 and 110, and only 105 has a photo.
        SearchCriteria expensive = new SearchCriteria();
        expensive.costIds.add(CostLevel.COST_EXPENSIVE.ordinal());
        // The controller is kept so the same activity can be recreated later.
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(app, SearchResultsActivity.class).putExtra("searchCriteriaDto", expensive)).setup();
        SearchResultsActivity activity = controller.get();
        activity.findViewById(R.id.recipeGalleryTab).performClick();
        ViewPager pager = (ViewPager) tab(activity, "recipeGallery").findViewById(R.id.galleryViewPager);
        // Pages are added only after the load completes, hence the wait on pager children.
        AppStartTest.waitFor(() -> pager.getChildCount() > 0);
        // 110 has no photo, so only 105 gets a page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Paella z kurczakiem", text(pager, R.id.recipeName));
        assertEquals("Autor: Ewa Lewandowska", text(pager, R.id.recipeAuthor));
        assertEquals("obiad", text(pager, R.id.recipeCategory));
        assertEquals("drogie", text(pager, R.id.recipeCost));
        // Both the photo and the title bar open recipe 5 in normal mode, each queueing its own
        // intent.
        pager.findViewById(R.id.recipePhoto).performClick();
        assertOpened(5, false);
        pager.findViewById(R.id.recipeTitleBar).performClick();
        assertOpened(5, false);
        // The page is rebuilt with its recipe when the screen is recreated.
        controller.recreate();
        // The fragment is looked up again by tag on the new activity instance that recreate()
        // made.
        assertEquals("Paella z kurczakiem", text(tab(controller.get(), "recipeGallery"), R.id.recipeName));

        SearchCriteria nothing = new SearchCriteria();
        // A name that matches nothing leaves the gallery with no pages, so its empty view must
        // turn visible.
        nothing.recipeName = "zzz";
        SearchResultsActivity empty = results(nothing);
        empty.findViewById(R.id.recipeGalleryTab).performClick();
        View note = tab(empty, "recipeGallery").findViewById(android.R.id.empty);
        AppStartTest.waitFor(() -> note.getVisibility() == View.VISIBLE);
    }

    @Test
    public void stepByStepListsStepRecipesWithStepThumbnails() throws Exception {
        // Empty criteria list every step-by-step recipe: the header plus two rows.
        SearchResultsActivity activity = results(new SearchCriteria());
        activity.findViewById(R.id.recipeStepByStepTab).performClick();
        ListView list = loadedList(activity, "recipeStepByStep");
        assertEquals(3, list.getCount());
        View row = list.getChildAt(2);
        assertEquals("Spaghetti bolognese", text(row, R.id.recipeTitle));
        ViewGroup photos = (ViewGroup) row.findViewById(R.id.photosLayout);
        // Each step gets a thumbnail, and the third one is labelled "3".
        assertEquals(3, photos.getChildCount());
        assertEquals("3", text(photos.getChildAt(2), R.id.stepNumber));
        list.performItemClick(row, 2, list.getItemIdAtPosition(2));
        assertOpened(4, true);

        // A recycled row that showed a match drops it for a recipe found without one.
        SearchCriteria fridge = new SearchCriteria();
        // Ingredient search with id 5 produces rows whose match panel is shown.
        fridge.adviseMe = true;
        fridge.ingredientIds.add(5);
        SearchResultsActivity advised = results(fridge);
        advised.findViewById(R.id.recipeStepByStepTab).performClick();
        View matchRow = loadedList(advised, "recipeStepByStep").getChildAt(1);
        assertEquals(View.VISIBLE, matchRow.findViewById(R.id.matchLayout).getVisibility());
        // Reusing that match row in the plain step adapter must hide the panel, because the recipe
        // carries no match.
        row = list.getAdapter().getView(2, matchRow, list);
        assertEquals("Spaghetti bolognese", text(row, R.id.recipeTitle));
        assertEquals(View.GONE, row.findViewById(R.id.matchLayout).getVisibility());
    }

    @Test
    public void helpOverlayOpensFromTheListHeaderAndClosesAndBackFinishes() throws Exception {
        SearchResultsActivity activity = results(new SearchCriteria());
        ListView list = loadedList(activity, "recipeList");
        View info = activity.findViewById(R.id.startInfo);
        View dim = activity.findViewById(R.id.startInfoDim);

        // The help button sits in the list header, child 0, which is why loadedList was awaited
        // first.
        list.getChildAt(0).findViewById(R.id.helpBtn).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.VISIBLE, dim.getVisibility());
        // One close target hides both the overlay and its dim layer.
        activity.findViewById(R.id.closeClickContainer).performClick();
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(View.GONE, dim.getVisibility());

        activity.findViewById(R.id.backButton).performClick();
        // The back button finishes the activity rather than opening another screen.
        assertTrue(activity.isFinishing());
    }
}
