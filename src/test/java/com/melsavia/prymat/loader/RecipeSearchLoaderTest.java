/*
 * Runs RecipeSearchLoader.loadInBackground directly against the bundled database, reached through
 * a RecipeDao taken from the RoboGuice injector. Each test compares the external ids of the
 * results, in order, with the recipes a name, criteria, ingredient, favourites, step-by-step or
 * photo-only search should return. The two flags of load pick step-by-step recipes only and
 * recipes with a photo only. Because lists are compared with equals, the loader's result order is
 * checked as well.
 */
package com.melsavia.prymat.loader;

import android.app.Application;

import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.CostLevel;
import com.melsavia.prymat.entity.MealCategory;
import com.melsavia.prymat.entity.Recipe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search rules over the bundled database (src/main/sql/prymatdb.sql, recipes 101 to 112).
 */
@RunWith(ApacheHttpRunner.class)
public class RecipeSearchLoaderTest {

    private Application app;
    private RecipeDao recipeDao;

    @Before
    public void injectDao() {
        app = RuntimeEnvironment.getApplication();
        // The first injection of PrymatDatabaseHelper copies the bundled database.
        recipeDao = RoboGuice.getInjector(app).getInstance(RecipeDao.class);
    }

    private List<Recipe> load(SearchCriteria criteria, boolean bySteps, boolean withPhotoOnly) {
        // Calling loadInBackground directly skips the loader manager, so results come back on the
        // test thread.
        return new RecipeSearchLoader(app, recipeDao, criteria, bySteps, withPhotoOnly).loadInBackground();
    }

    /**
     * Collects extId, the recipe's id in the source data, which the assertions use instead of
     * local row ids.
     */
    private static List<Long> extIds(List<Recipe> recipes) {
        List<Long> ids = new ArrayList<Long>();
        for (Recipe recipe : recipes) {
            ids.add(recipe.extId);
        }
        return ids;
    }

    private static List<Long> ids(long... values) {
        List<Long> ids = new ArrayList<Long>();
        for (long value : values) {
            ids.add(value);
        }
        return ids;
    }

    @Test
    public void nameSearchMatchesNormalizedPrefixWordsAndCriteriaTerms() {
        SearchCriteria criteria = new SearchCriteria();
        // Case and diacritics in the query do not matter, and each word works as a prefix, so the
        // two words together narrow the result to 110 alone.
        criteria.recipeName = "Łosoś piecz";
        List<Recipe> found = load(criteria, false, false);
        assertEquals(ids(110), extIds(found));
        // A name search rates no match, so the percentage stays 0.
        assertEquals(0, found.get(0).matchPercentage);

        // "piecz*" also hits 107 (proszek do pieczenia), which is no dinner.
        criteria.recipeName = "piecz";
        criteria.categories.add(MealCategory.DINNER.ordinal());
        List<Long> dinners = extIds(load(criteria, false, false));
        assertEquals(2, dinners.size());
        // containsAll is used because only the set of the two dinners is fixed here, not their
        // order.
        assertTrue(dinners.containsAll(ids(102, 110)));
    }

    @Test
    public void criteriaWithoutNameFilterTheColumns() {
        SearchCriteria criteria = new SearchCriteria();
        criteria.categories.add(MealCategory.DINNER.ordinal());
        criteria.costIds.add(CostLevel.COST_MEDIUM.ordinal());
        // Category and cost must both hold, so only medium-cost dinners remain.
        assertEquals(ids(103, 104, 108, 111), extIds(load(criteria, false, false)));

        SearchCriteria vegetarian = new SearchCriteria();
        vegetarian.vegetarian = true;
        assertEquals(ids(101, 106), extIds(load(vegetarian, false, false)));

        SearchCriteria grill = new SearchCriteria();
        grill.grill = true;
        assertEquals(ids(103), extIds(load(grill, false, false)));
    }

    @Test
    public void ingredientSearchRatesTheMatchAndCountsChosenSynonymsOnce() {
        SearchCriteria criteria = new SearchCriteria();
        criteria.adviseMe = true;
        // jajka, mąka and mleko from the fridge; "jajko" typed is the already chosen jajka.
        criteria.ingredientIds.addAll(Arrays.asList(5, 3, 6));
        // The typed synonym of an already chosen ingredient is not counted again: 101 has all
        // three for 100, and 107 has two of three for 66.
        criteria.extraIngredients.add("jajko");
        List<Recipe> found = load(criteria, false, false);
        assertEquals(ids(101, 107), extIds(found));
        assertEquals(100, found.get(0).matchPercentage);
        assertEquals(66, found.get(1).matchPercentage);

        // An unknown typed phrase matches word by word: two hits for one ingredient, capped at 100.
        SearchCriteria typed = new SearchCriteria();
        typed.adviseMe = true;
        // "ser feta" names no known ingredient, so each word is matched on its own. Both words hit
        // one ingredient of 106, and the doubled count is capped at 100.
        typed.extraIngredients.add("ser feta");
        found = load(typed, false, false);
        assertEquals(ids(106), extIds(found));
        assertEquals(100, found.get(0).matchPercentage);
    }

    @Test
    public void favouritesIgnoreTheOtherCriteria() {
        SearchCriteria criteria = new SearchCriteria();
        criteria.favouritesOnly = true;
        criteria.recipeName = "nalesn";
        // The favourites flag overrides the name, so the result is the favourite 102 and not what
        // "nalesn" would find.
        assertEquals(ids(102), extIds(load(criteria, false, false)));
    }

    @Test
    public void stepByStepKeepsOnlyStepRecipesWithTheirSteps() {
        List<Recipe> found = load(new SearchCriteria(), true, false);
        // The step flag keeps 101 and 104 and loads their steps, numbered from 0.
        assertEquals(ids(101, 104), extIds(found));
        for (Recipe recipe : found) {
            assertEquals(3, recipe.steps.size());
            assertEquals(Integer.valueOf(0), recipe.steps.get(0).number);
            assertEquals(Integer.valueOf(2), recipe.steps.get(2).number);
        }

        // By ingredients (jajka, cukier) the three words of STEP_BY_STEP do not count as matches.
        SearchCriteria fridge = new SearchCriteria();
        fridge.adviseMe = true;
        fridge.ingredientIds.addAll(Arrays.asList(5, 1));
        found = load(fridge, true, false);
        assertEquals(ids(101), extIds(found));
        // Only one of the two chosen ingredients is in 101, giving 50. The STEP_BY_STEP words in
        // the search text must not raise it.
        assertEquals(50, found.get(0).matchPercentage);
        assertEquals(3, found.get(0).steps.size());
    }

    @Test
    public void galleryDropsRecipesWithoutPhoto() {
        SearchCriteria criteria = new SearchCriteria();
        criteria.costIds.add(CostLevel.COST_EXPENSIVE.ordinal());
        assertEquals(ids(105, 110), extIds(load(criteria, false, false)));
        // The same criteria with the photo flag drop 110, which has no photo.
        assertEquals(ids(105), extIds(load(criteria, false, true)));
    }
}
