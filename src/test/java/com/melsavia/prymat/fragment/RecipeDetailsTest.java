/*
 * Checks the recipe details screen, which is opened from the favourites list or directly by an
 * Intent carrying recipeId and isStepByStep. The screen is read through texts(), which flattens
 * the non-empty texts of a view tree in layout order with "|", so expected strings list labels and
 * values in display order. Each test waits for its part to load (description fragment, ingredients
 * tab, step list or tablet step pager) before asserting, and database checks go through the
 * RecipeDao from RoboGuice's injector, the one the description fragment also holds.
 * saveToastWithoutMainPhoto stores an extra recipe at run time to cover missing photos.
 */
package com.melsavia.prymat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.stream.JsonReader;
import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.R;
import com.melsavia.prymat.RealTabHostShadows;
import com.melsavia.prymat.activity.AppStartTest;
import com.melsavia.prymat.activity.RecipeDetailsActivity;
import com.melsavia.prymat.activity.SearchInFridgeOrByCriteriaActivity;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.h.parsing.RecipeParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApacheHttpRunner.class)
@Config(shadows = {RealTabHostShadows.RealTabHost.class, RealTabHostShadows.RealTabSpec.class})
public class RecipeDetailsTest {

    @Test
    public void favouriteRowOpensDescriptionWhosePinIsSaved() throws Exception {
        // The main screen's click only queues the search screen's Intent; the test builds that
        // activity from the queue itself.
        AppStartTest.startApp().findViewById(R.id.findFavourites).performClick();
        ListView list = (ListView) Robolectric.buildActivity(SearchInFridgeOrByCriteriaActivity.class,
                app().getNextStartedActivity()).setup().get().findViewById(android.R.id.list);
        AppStartTest.waitFor(() -> list.getCount() == 2);
        // Row 1 is clicked with the adapter's own item id for that position.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));
        Intent opened = app().getNextStartedActivity();
        // Row 1 is recipe 2, which is not step by step; the default of true makes a missing extra
        // fail.
        assertEquals(2L, opened.getLongExtra("recipeId", 0));
        assertFalse(opened.getBooleanExtra("isStepByStep", true));

        RecipeDetailsActivity activity = Robolectric.buildActivity(RecipeDetailsActivity.class, opened).setup().get();
        RecipeDescriptionFragment description =
                (RecipeDescriptionFragment) activity.getSupportFragmentManager().findFragmentByTag("description");
        // The fragment is found by its "description" tag, and its recipe field is set only once
        // loading ends, hence the wait.
        AppStartTest.waitFor(() -> description.recipe != null);
        assertEquals("Pieczone ziemniaki z kiełbasą|Autor: Marek Nowak|Kategoria|obiad|Kuchnia|polska|Liczba osób|"
                + "5 i więcej|Czas przygotowania|długo|Trudność|łatwe|Koszt|tanie|Kaloryczność|wysoka|Sycące danie z "
                + "jednej blachy. Ziemniaki pokrój w ćwiartki, wymieszaj z kiełbasą, cebulą i olejem, posól i piecz "
                + "około 50 minut w 200°C.", texts(description.getView()));
        // The steps tab is hidden, not removed, for a recipe that isn't step by step.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recipeStepsTab).getVisibility());

        RecipeDao dao = description.recipeRepository;
        View pin = activity.findViewById(R.id.addFavouritePin);
        // Recipe 2 starts pinned; each click flips both the pin's selection and the stored flag,
        // which findFavourites shows.
        assertTrue(pin.isSelected());
        pin.performClick();
        assertFalse(pin.isSelected());
        assertTrue(dao.findFavourites().isEmpty());
        pin.performClick();
        assertTrue(pin.isSelected());
        assertEquals(2L, (long) dao.findFavourites().get(0).id);
        // Saving the flag keeps the recipe's ingredients and its place in the name search.
        assertEquals(6, dao.loadRecipe(2L).ingredients.size());
        assertEquals(1, dao.search("kielbasa", "RECIPE_SEARCH", 0, false).size());

        View nameBar = activity.findViewById(R.id.recipeNameContainer);
        // Each tap on the image toggles the name bar, giving invisible, visible, invisible.
        for (int visibility : new int[] {View.INVISIBLE, View.VISIBLE, View.INVISIBLE}) {
            activity.findViewById(R.id.recipeImageContainer).performClick();
            assertEquals(visibility, nameBar.getVisibility());
        }
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ingredientsTabListsIngredientsAndSharesTheShoppingList() throws Exception {
        RecipeDetailsActivity activity = openOnIngredients(2L);
        // Amounts and names alternate; an ingredient with no amount shows "dodatkowo" in the
        // amount slot and goes into the shared list as the bare name.
        assertEquals("1,5 kg|ziemniaki|500 g|kiełbasa|2 szt.|cebula|4 łyżki|olej|1 łyżeczka|sól|dodatkowo|pieprz",
                texts(activity.findViewById(R.id.ingredientsLayout)));
        assertEquals("ziemniaki|kiełbasa|cebula|olej|sól|pieprz", texts(activity.findViewById(R.id.imagesLayout)));
        // With six ingredient pictures the right gallery arrow is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rightArrow).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        View share = activity.findViewById(R.id.listonicButton);
        share.performClick();
        // Sharing starts an activity for result with request code 23; the list travels as a JSON
        // string holding the recipe name and items written as "amount name".
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals("com.l.CREATE", started.intent.getAction());
        assertEquals(23, started.requestCode);
        JSONObject list = new JSONObject(started.intent.getStringExtra("com.l.sharedlist"));
        assertEquals("Pieczone ziemniaki z kiełbasą", list.getString("name"));
        assertEquals("[\"1,5 kg ziemniaki\",\"500 g kiełbasa\",\"2 szt. cebula\",\"4 łyżki olej\","
                + "\"1 łyżeczka sól\",\"pieprz\"]", list.getJSONArray("items").toString());
        // A RESULT_OK reply shows the saved toast and a RESULT_CANCELED one the not-saved toast,
        // each adding one to the toast count.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.listonicListSaved), ShadowToast.getTextOfLatestToast());
        share.performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.listonicListNotSaved), ShadowToast.getTextOfLatestToast());

        // Without the list app the dialog offers its store page, or cancel.
        app().checkActivities(true);
        share.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.listonicAbsent), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        share.performClick();
        // Checking is turned off again before the positive click so the store Intent can start,
        // and clearing the queue leaves that Intent as the next one read.
        app().checkActivities(false);
        app().clearNextStartedActivities();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.l", store.getDataString());

        // Two pictures leave the gallery arrows hidden.
        RecipeDetailsActivity salmon = openOnIngredients(10L);
        // Recipe 10 has only two ingredient pictures, and with two the gallery arrows stay hidden.
        assertEquals("masło|sól", texts(salmon.findViewById(R.id.imagesLayout)));
        assertEquals(View.INVISIBLE, salmon.findViewById(R.id.leftArrow).getVisibility());
    }

    @Test
    public void stepByStepRecipeOpensOnItsStepList() throws Exception {
        // A step-by-step recipe opens with its steps tab selected.
        RecipeDetailsActivity activity = open(1L, true);
        assertTrue(activity.findViewById(R.id.recipeStepsTab).isSelected());
        ViewGroup steps = (ViewGroup) activity.findViewById(R.id.recipeStepsLayout);
        // One child per step; the first also carries the header with the description's end, the
        // recipe name and its author.
        AppStartTest.waitFor(() -> steps.getChildCount() == 3);
        assertTrue(texts(steps.getChildAt(0)).endsWith("składników.|Naleśniki na mleku|Autor: Anna Kowalska"));
        String photos = "http://photos.example/recipe/101/";
        // Each image view holds its picture's address as its tag, so addresses are checked without
        // loading anything.
        assertEquals(photos + "w400h300mf.png", steps.getChildAt(0).findViewById(R.id.recipeImage).getTag().toString());
        String[] starts = {"Naleśniki na mleku – proste", "Mąkę wsyp", "Patelnię posmaruj"};
        for (int i = 0; i < 3; i++) {
            View step = steps.getChildAt(i);
            assertTrue(texts(step).startsWith("Krok " + (i + 1) + "|" + starts[i]));
            assertEquals(photos + "step" + i + "/w300h200mf.png", step.findViewById(R.id.recipeStepPhoto).getTag().toString());
        }
        // Only the first step view has the name header, so later ones return null for recipeName.
        assertEquals(null, steps.getChildAt(1).findViewById(R.id.recipeName));

        // A step-by-step recipe's description tab points to the steps.
        activity.findViewById(R.id.recipeDescriptionTab).performClick();
        idle();
        assertFalse(activity.findViewById(R.id.recipeStepsTab).isSelected());
        AppStartTest.waitFor(() -> activity.getString(R.string.recipeStepByStepDescription)
                .equals(texts(activity.findViewById(R.id.recipeDescription))));
        activity.findViewById(R.id.recipeStepsTab).performClick();
        assertTrue(activity.findViewById(R.id.recipeStepsTab).isSelected());
    }

    @Test
    public void stepByStepRecipeWithoutMainPhotoOpensWithoutHeaderPhoto() throws Exception {
        RecipeDetailsActivity activity = open(saveToastWithoutMainPhoto(), true);
        ViewGroup steps = (ViewGroup) activity.findViewById(R.id.recipeStepsLayout);
        AppStartTest.waitFor(() -> steps.getChildCount() == 2);
        // Without a main photo the header image gets no tag and its progress indicator is hidden.
        assertEquals(null, steps.getChildAt(0).findViewById(R.id.recipeImage).getTag());
        assertEquals(View.GONE, steps.getChildAt(0).findViewById(R.id.recipeImageProgress).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletStepPagerTogglesDescriptionAndPhoto() throws Exception {
        RecipeDetailsActivity activity = open(4L, true);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.stepsViewPager);
        AppStartTest.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        View descriptionLayout = page.findViewById(R.id.recipeStepDescriptionLayout);
        // A page's text starts with the step number, then the total, e.g. "Krok 1|z 3|".
        assertTrue(texts(descriptionLayout).startsWith("Krok 1|z 3|Spaghetti bolognese – domowy sos"));
        assertEquals(View.VISIBLE, descriptionLayout.getVisibility());

        // A tap on the description hides it and relabels the button showDescription; a tap on the
        // page brings it back with the showPhotos label.
        page.findViewById(R.id.stepDescription).performClick();
        assertEquals(View.GONE, descriptionLayout.getVisibility());
        assertEquals(activity.getString(R.string.showDescription), texts(page.findViewById(R.id.showPictures)));
        page.findViewById(R.id.stepPageContainer).performClick();
        assertEquals(View.VISIBLE, descriptionLayout.getVisibility());
        assertEquals(activity.getString(R.string.showPhotos), texts(page.findViewById(R.id.showPictures)));

        // A tap on the description of a step without a photo leaves it as it is.
        ViewPager toast = (ViewPager) open(saveToastWithoutMainPhoto(), true).findViewById(R.id.stepsViewPager);
        AppStartTest.waitFor(() -> toast.getAdapter() != null && toast.getChildCount() > 1);
        View noPhoto = toast.getChildAt(1);
        assertTrue(texts(noPhoto).startsWith("Krok 2|z 2|Opiec."));
        noPhoto.findViewById(R.id.stepDescription).performClick();
        assertEquals(View.VISIBLE, noPhoto.findViewById(R.id.recipeStepDescriptionLayout).getVisibility());
    }

    /** Saves an update-style recipe without a main photo whose second step has no photo either. */
    private static long saveToastWithoutMainPhoto() throws Exception {
        RecipeDao dao = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(RecipeDao.class);
        // The JSON is written with single quotes, which are replaced by double quotes before
        // parsing; the null mph and the second step's missing ph give a recipe without a main
        // photo and a photo-less step.
        dao.saveRecipe(new RecipeParser().parseRecipe(new JsonReader(new StringReader(("{'id':950,'nam':'Tost',"
                + "'mph':null,'stp':[{'no':'0','des':'Chleb.','ph':'http://photos.example/recipe/950/step0/"
                + "w#width#h#height#m#mode#.png'},{'no':'1','des':'Opiec.'}],'cmp':[{'nam':'chleb'},{'nam':'masło'}]}")
                .replace('\'', '"')))));
        // The saved row is found by its external id 950 to get the local ID the Intent needs.
        return dao.findIdWhere("EXT_ID", "950", "ID");
    }

    private static RecipeDetailsActivity open(long recipeId, boolean stepByStep) {
        AppStartTest.startApp();
        // The Intent carries the two extras the details screen reads to pick the recipe and its
        // starting tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailsActivity.class)
                .putExtra("recipeId", recipeId).putExtra("isStepByStep", stepByStep);
        return Robolectric.buildActivity(RecipeDetailsActivity.class, intent).setup().get();
    }

    private static RecipeDetailsActivity openOnIngredients(long recipeId) throws Exception {
        RecipeDetailsActivity activity = open(recipeId, false);
        activity.findViewById(R.id.recipeIngredientsTab).performClick();
        // Idling runs the tab switch posted by the click before the tab states are checked.
        idle();
        assertTrue(activity.findViewById(R.id.recipeIngredientsTab).isSelected());
        assertFalse(activity.findViewById(R.id.recipeDescriptionTab).isSelected());
        // Returns only once the ingredients layout has rows.
        AppStartTest.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.ingredientsLayout)).getChildCount() > 0);
        return activity;
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The non-empty texts of the view and the views within it, in layout order, joined by "|". */
    private static String texts(View view) {
        // A TextView returns its text as it is, even when empty; a view that is neither a TextView
        // nor a ViewGroup gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            // A separator goes only between non-empty parts: children "a", "" and "b" give "a|b".
            all.append(all.length() > 0 && !child.isEmpty() ? "|" : "").append(child);
        }
        return all.toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
