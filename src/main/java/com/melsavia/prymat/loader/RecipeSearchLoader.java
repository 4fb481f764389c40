/*
 * Runs one recipe search in the background and picks one of four paths: saved favourites, a column
 * filter when no name is typed, a full-text query built from the name plus criteria tokens, or an
 * ingredient full-text search. The favourites and ingredient flags are copied from the criteria
 * when the loader is built, but the other criteria fields are read only when the load runs. After
 * any path, step-by-step mode loads each recipe's items and the photo flag drops recipes with no
 * photo URL. ResultCachingLoader keeps the last result.
 */
package com.melsavia.prymat.loader;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;

import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.database.IngredientDictionary;
import com.melsavia.prymat.database.TextNormalizer;
import com.melsavia.prymat.update.IngredientSynonymTable;
import com.melsavia.prymat.entity.CalorificValue;
import com.melsavia.prymat.entity.CookingTime;
import com.melsavia.prymat.entity.CostLevel;
import com.melsavia.prymat.entity.CuisineType;
import com.melsavia.prymat.entity.DifficultyLevel;
import com.melsavia.prymat.entity.MealCategory;
import com.melsavia.prymat.entity.PeopleCount;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.dto.SearchCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Loads list of {@link Recipe}s based on {@link SearchCriteria}, {@link RecipeDao}, and flags specified in constructor
 */
public class RecipeSearchLoader extends ResultCachingLoader<List<Recipe>> {

    private static final Logger LOG = LoggerFactory.getLogger(RecipeSearchLoader.class);
    private SearchCriteria searchCriteria;
    private RecipeDao recipeDao;
    /**
     * Copied from searchCriteria.adviseMe at construction. Changing it later does not switch this
     * loader's path.
     */
    private Boolean byIngredients;
    private Boolean calledFromBySteps;
    private Boolean withPhotoOnly;
    /**
     * Copied from searchCriteria.favouritesOnly. When true, every other criterion is ignored.
     */
    private Boolean useSavedList;

    public RecipeSearchLoader(Context context, RecipeDao recipeDao, SearchCriteria searchCriteria, boolean calledFromBySteps, boolean withPhotoOnly) {
        super(context);
        this.recipeDao = recipeDao;
        this.searchCriteria = searchCriteria;
        this.byIngredients = searchCriteria.adviseMe;
        this.calledFromBySteps = calledFromBySteps;
        this.withPhotoOnly = withPhotoOnly;
        this.useSavedList = searchCriteria.favouritesOnly;
    }

    /**
     * Maps each selected index to its enum constant's name, puts the field token in front, and
     * joins the terms with " OR " after a leading space. For example, indices [0, 2] with "CAT"
     * give " CAT" + name of constant 0 + " OR CAT" + name of constant 2. An empty list gives "",
     * and an index past the enum's end throws.
     */
    private static String buildOrClause(ArrayList<Integer> listFromSearchCriteria, String field, Enum[] enumValues) {
        String clause = "";
        if (!listFromSearchCriteria.isEmpty()) {
            StringBuilder sb = new StringBuilder(" ");
            for (Integer selection : listFromSearchCriteria) {
                // A length of 1 means only the leading space is there, so the first term gets no "
                // OR " before it.
                if (sb.length() > 1) {
                    sb.append(" OR ");
                }
                sb.append(field).append(enumValues[selection].name());
            }
            clause = sb.toString();
        }
        return clause;
    }

    /**
     * @param ingredients ingredients to search for @return a list of Recipes from DB
     */
    private List<Recipe> searchByIngredients(List<String> ingredients) {
        // search db for recipes containing ingredients, return results
        List<Recipe> recipesWithAtLeastOneIngredient;
        // Null or empty input returns an empty list without a query.
        if (ingredients == null || ingredients.isEmpty()) {
            recipesWithAtLeastOneIngredient = new LinkedList<Recipe>();
        } else {
            StringBuilder queryForSomeIngrs = new StringBuilder();
            for (int j = 0; j < ingredients.size(); j++) {
                if (j > 0) queryForSomeIngrs.append(" OR ");
                // Each ingredient is normalized and quoted, then joined with " OR ". Two
                // ingredients that normalize to a and b give "\"a\" OR \"b\"".
                queryForSomeIngrs.append("\"").append(TextNormalizer.normalize(ingredients.get(j))).append("\"");
            }
            if (calledFromBySteps) {
                // The step-by-step token follows the OR chain with only a space between.
                queryForSomeIngrs.append(" \"STEP_BY_STEP\"");
            }
            // The third argument is the ingredient count, duplicates included.
            recipesWithAtLeastOneIngredient = recipeDao.search(queryForSomeIngrs.toString(), "INGREDIENTS", ingredients.size(), this.calledFromBySteps);
        }
        return recipesWithAtLeastOneIngredient;
    }

    /**
     * This helper and the six below share one pattern. Each turns selected indices into enum
     * constant names under one column key, and leaves the map untouched when nothing is selected.
     */
    private void addCategoryFilter(Map<String, List<String>> params) {
        if (!searchCriteria.categories.isEmpty()) {
            List<String> selectedValues = new LinkedList<String>();
            for (Integer selection : searchCriteria.categories) {
                selectedValues.add(MealCategory.values()[selection].name());
            }
            params.put("CATEGORY", selectedValues);
        }
    }

    private void addPeopleFilter(Map<String, List<String>> params) {
        if (!searchCriteria.peopleCounts.isEmpty()) {
            List<String> selectedValues = new LinkedList<String>();
            for (Integer selection : searchCriteria.peopleCounts) {
                selectedValues.add(PeopleCount.values()[selection].name());
            }
            params.put("PEOPLE", selectedValues);
        }
    }

    private void addCuisineFilter(Map<String, List<String>> params) {
        if (!searchCriteria.cuisineTypeIds.isEmpty()) {
            List<String> selectedValues = new LinkedList<String>();
            for (Integer selection : searchCriteria.cuisineTypeIds) {
                selectedValues.add(CuisineType.values()[selection].name());
            }
            params.put("CUISINE_TYPE", selectedValues);
        }
    }

    private void addQuicknessFilter(Map<String, List<String>> params) {
        if (!searchCriteria.quicknessIds.isEmpty()) {
            List<String> selectedValues = new LinkedList<String>();
            for (Integer selection : searchCriteria.quicknessIds) {
                selectedValues.add(CookingTime.values()[selection].name());
            }
            params.put("QUICKNESS", selectedValues);
        }
    }

    private void addDifficultyFilter(Map<String, List<String>> params) {
        if (!searchCriteria.difficultyIds.isEmpty()) {
            List<String> selectedValues = new LinkedList<String>();
            for (Integer selection : searchCriteria.difficultyIds) {
                selectedValues.add(DifficultyLevel.values()[selection].name());
            }
            params.put("DIFFICULTY", selectedValues);
        }
    }

    private void addCostFilter(Map<String, List<String>> params) {
        if (!searchCriteria.costIds.isEmpty()) {
            List<String> selectedValues = new LinkedList<String>();
            for (Integer selection : searchCriteria.costIds) {
                selectedValues.add(CostLevel.values()[selection].name());
            }
            params.put("COST", selectedValues);
        }
    }

    private void addCaloriesFilter(Map<String, List<String>> params) {
        if (!searchCriteria.calorificValueIds.isEmpty()) {
            List<String> selectedValues = new LinkedList<String>();
            for (Integer selection : searchCriteria.calorificValueIds) {
                selectedValues.add(CalorificValue.values()[selection].name());
            }
            params.put("CALORIFIC_VALUE", selectedValues);
        }
    }

    @Override
    public List<Recipe> loadInBackground() {
        List<Recipe> result;
        // The step-item load and photo filter below still apply to favourites.
        if (useSavedList) {
            result = recipeDao.findFavourites();
        } else {
            if (!byIngredients) {
                // An empty name takes the column-filter path, and any other name takes the
                // full-text path.
                if (searchCriteria.recipeName.length() == 0) {
                    // prepare SQL field filter
                    LOG.debug("Recipe name searched: {}", searchCriteria.recipeName);
                    Map<String, List<String>> filterLeft = new HashMap<String, List<String>>();
                    List<String> filterLeftValues = new LinkedList<String>();
                    // "%%" is the first NAME value. The grill option adds "%gril%" to this same
                    // list rather than under a new key.
                    filterLeftValues.add("%%");
                    filterLeft.put("NAME", filterLeftValues);
                    Map<String, List<String>> filterRight = new HashMap<String, List<String>>();
                    // Step-by-step mode adds the value "1" for IS_STEP_BY_STEP.
                    if (calledFromBySteps) {
                        List<String> filterRightValues = new LinkedList<String>();
                        filterRightValues.add("1");
                        filterRight.put("IS_STEP_BY_STEP", filterRightValues);
                    }
                    addCategoryFilter(filterRight);
                    addPeopleFilter(filterRight);
                    addCuisineFilter(filterRight);
                    addQuicknessFilter(filterRight);
                    addDifficultyFilter(filterRight);
                    addCostFilter(filterRight);
                    addCaloriesFilter(filterRight);
                    if (searchCriteria.grill) {
                        filterLeft.get("NAME").add("%gril%");
                    }
                    if (searchCriteria.vegetarian) {
                        List<String> filterRightValues = new LinkedList<String>();
                        filterRightValues.add("Y");
                        filterRight.put("IS_VEGETARIAN", filterRightValues);
                    }
                    // Only criteria with selections have keys in filterRight. The third argument
                    // is the string "30".
                    result = recipeDao.findAllMatching(filterRight, filterLeft, String.valueOf(30));
                } else {
                    // full text query built from the recipe name and the selected criteria
                    StringBuilder query = new StringBuilder();
                    // For a name that normalizes to "chicken soup", trimming and replacing gives
                    // "chicken* soup", and the check below adds "*" to make "chicken* soup*".
                    query.append(TextNormalizer.normalize(searchCriteria.recipeName).trim().replace(" ", "* "));
                    // The check reads the raw name, so a name ending in a double quote gets no
                    // trailing star.
                    if (!searchCriteria.recipeName.endsWith("\"")) {
                        query.append("*");
                    }
                    if (searchCriteria.grill) {
                        query.append("gril* ");
                    }
                    // Each clause starts with its own space and is empty when nothing is selected,
                    // so unselected criteria add nothing to the query.
                    query.append(buildOrClause(searchCriteria.categories, "CAT", MealCategory.values()));
                    query.append(buildOrClause(searchCriteria.peopleCounts, "PPL", PeopleCount.values()));
                    query.append(buildOrClause(searchCriteria.cuisineTypeIds, "CUI", CuisineType.values()));
                    query.append(buildOrClause(searchCriteria.quicknessIds, "TIM", CookingTime.values()));
                    query.append(buildOrClause(searchCriteria.difficultyIds, "DIF", DifficultyLevel.values()));
                    query.append(buildOrClause(searchCriteria.costIds, "CST", CostLevel.values()));
                    query.append(buildOrClause(searchCriteria.calorificValueIds, "CAL", CalorificValue.values()));
                    if (searchCriteria.vegetarian) {
                        query.append(" PARAM_VEG");
                    }
                    if (calledFromBySteps) {
                        query.append(" \"STEP_BY_STEP\"");
                    }
                    // Unlike the ingredient search, the count argument here is 0.
                    result = recipeDao.search(query.toString(), "RECIPE_SEARCH", 0, calledFromBySteps.booleanValue());
                }
            } else { // szukanie po ingrediencjach
                // Builds the list from two sources: checklist ids map straight to dictionary
                // names, and typed words go through the synonym table.
                List<String> ingredients = new LinkedList<String>();
                // dodaj ingrediencje wybrane z checklisty
                if (searchCriteria.ingredientIds != null) {
                    for (Integer ingrId : searchCriteria.ingredientIds) {
                        // Each id indexes IngredientDictionary.ingredientNames directly, and an id
                        // past its end throws.
                        ingredients.add(TextNormalizer.normalize(IngredientDictionary.ingredientNames[ingrId]));
                    }
                }
                // dodaj ingrediencje wpisane przez uzytkownika
                if (searchCriteria.extraIngredients != null) {
                    for (String addIngr : searchCriteria.extraIngredients) {
                        // The synonym index is reused as an index into
                        // IngredientDictionary.ingredientNames, so the two tables must share
                        // positions.
                        int synonIdx = IngredientSynonymTable.getInstance().indexOf(TextNormalizer.normalize(addIngr));
                        if (synonIdx >= 0) { // istnieje w słowniku ingrediencji, więc ją dodaj
                            // ale dodaj tylko, jesli jej nie ma w liscie ingredientIds
                            if (searchCriteria.ingredientIds == null || !searchCriteria.ingredientIds.contains(synonIdx)) {
                                ingredients.add(TextNormalizer.normalize(IngredientDictionary.ingredientNames[synonIdx]));
                            }
                        } else { // nieznana (dodana przez uzytkownika) więc dołącz
                            // Unknown words are added as typed. searchByIngredients normalizes
                            // them when it builds the query.
                            ingredients.add(addIngr);
                        }
                    }
                }
                result = searchByIngredients(ingredients);
            }
        }
        // Step-by-step mode loads items for every recipe in the result, before the photo filter
        // runs.
        if (calledFromBySteps) {
            for (Recipe r : result) {
                recipeDao.loadRecipeItems(r);
            }
        }
        // Drops recipes without a main photo URL and keeps the rest in order.
        if (withPhotoOnly) {
            List<Recipe> withPictureOnly = new LinkedList<Recipe>();
            for (Recipe r : result) {
                // StringUtils.isEmpty treats both null and "" as having no photo.
                if (StringUtils.isEmpty(r.mainPhotoUrl)) {
                    continue;
                }
                withPictureOnly.add(r);
            }
            result = withPictureOnly;
        }
        return result;
    }
}
