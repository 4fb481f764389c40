package com.melsavia.prymat.dao;

import org.slf4j.Logger;

import android.database.Cursor;

import com.google.inject.Inject;
import com.melsavia.prymat.database.TextNormalizer;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.entity.RecipeIngredient;
import com.melsavia.prymat.entity.RecipePhoto;
import com.melsavia.prymat.entity.RecipeStep;
import com.melsavia.prymat.entity.mapper.RecipeMapper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The overrides below make generic insert, findById and update also handle steps, photos,
 * ingredients and the search document.
 */
public class RecipeDao extends BaseDao<Recipe> {
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(RecipeDao.class);

    @Inject
    RecipeItemDao recipeItemDao;

    @Inject
    StepDao stepDao;

    @Inject
    IngredientDao ingredientDao;

    @Inject
    NoteDao noteDao;

    @Inject
    ProductDao productDao;

    @Override
    public final long insert(Recipe entity) {
        return insertRecipe(entity);
    }

    @Override
    public final Recipe findById(Long id) {
        return loadRecipe(id);
    }

    @Override
    public final void update(Recipe entity) {
        updateRecipe(entity);
    }


    public RecipeDao() {
        super(new RecipeMapper());
    }

    // ########### DATABASE OPERATIONS ###########

    public final void saveRecipe(Recipe recipe) {
        // Upsert keyed by EXT_ID. -1 means no row yet; otherwise the local id is copied in so the
        // update hits the existing row.
        long id = findIdWhere("EXT_ID", recipe.extId.toString(), "ID");
        if (id < 0) {
            insertRecipe(recipe);
        } else {
            recipe.id = id;
            updateRecipe(recipe);
        }
    }

    private long insertRecipe(Recipe recipe) {
        // Must call super.insert, because the insert override would re-enter this method.
        recipe.id = super.insert(recipe);

        // Child rows are written only when the recipe row got a positive id.
        if (recipe.id > 0) {
            if (recipe.steps != null) {
                for (RecipeStep recipeStep : recipe.steps) {
                    // Child rows reference the recipe by extId, not by the local id.
                    recipeStep.recipeId = recipe.extId;
                    recipeItemDao.insert(recipeStep);
                }
            }

            if (recipe.photos != null) {
                for (RecipePhoto photo : recipe.photos) {
                    photo.recipeId = recipe.extId;
                    stepDao.insert(photo);
                }
            }

            if (recipe.ingredients != null) {
                for (RecipeIngredient recipeIngredient : recipe.ingredients) {
                    recipeIngredient.recipeId = recipe.extId;
                    ingredientDao.insert(recipeIngredient);
                }
            }

            if (recipe.search != null) {
                recipe.search.docId = recipe.extId;
                noteDao.insert(recipe.search);
            }
        }

        return recipe.id;
    }


    public final void updateRecipe(Recipe recipe) {
        // Children are replaced, not merged: steps, photos and ingredients are deleted, then the
        // current lists are reinserted. A null list leaves that kind of child empty.
        super.update(recipe);

        recipeItemDao.deleteWhere("RECIPE_ID", recipe.extId.toString());
        stepDao.deleteWhere("RECIPE_ID", recipe.extId.toString());
        ingredientDao.deleteWhere("RECIPE_ID", recipe.extId.toString());

        if (recipe.steps != null) {
            for (RecipeStep recipeStep : recipe.steps) {
                recipeStep.recipeId = recipe.extId;
                recipeItemDao.insert(recipeStep);
            }
        }

        if (recipe.photos != null) {
            for (RecipePhoto photo : recipe.photos) {
                photo.recipeId = recipe.extId;
                stepDao.insert(photo);
            }
        }

        if (recipe.ingredients != null) {
            for (RecipeIngredient recipeIngredient : recipe.ingredients) {
                recipeIngredient.recipeId = recipe.extId;
                ingredientDao.insert(recipeIngredient);
            }
        }

        // The search document is replaced only when one is given: a recipe loaded without it, as
        // the favourite pin saves it, keeps the stored one. It is keyed by DOCID, not RECIPE_ID.
        if (recipe.search != null) {
            noteDao.deleteWhere("DOCID", recipe.extId.toString());
            recipe.search.docId = recipe.extId;
            noteDao.insert(recipe.search);
        }
    }


    public final Recipe loadRecipe(Long id) {
        Recipe recipe = super.findById(id);

        // Steps are loaded only for step-by-step recipes. Otherwise recipe.steps keeps whatever
        // the mapper set.
        if (recipe.stepByStep) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("RECIPE_ID", recipe.extId.toString());
            recipe.steps = recipeItemDao.findAll(m, OrderBy.ascending("NUMBER"));
        }

        Map<String, String> m = new HashMap<String, String>();
        m.put("RECIPE_ID", recipe.extId.toString());
        recipe.photos = stepDao.findAll(m, OrderBy.ascending("ID"));

        Map<String, String> m1 = new HashMap<String, String>();
        m1.put("RECIPE_ID", recipe.extId.toString());
        recipe.ingredients = ingredientDao.findAll(m1, OrderBy.ascending("ID"));
        if (recipe.ingredients != null) {
            for (RecipeIngredient recipeIngredient : recipe.ingredients) {
                // Replaces each linked product with the full row looked up by its id.
                recipeIngredient.ingredient = productDao.findById(recipeIngredient.ingredient.id);
            }
        }

        return recipe;
    }


    /**
     * Only 'Y' marks a favourite. These recipes are mapped without their child rows.
     */
    public final List<Recipe> findFavourites() {
        List<Recipe> result = new LinkedList<Recipe>();
        Cursor cursor = database.rawQuery("SELECT * FROM RECIPE WHERE IS_FAVOURITE = 'Y'");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(mapper.fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }


    /**
     * Full-text search joining RECIPE_SEARCH on EXT_ID = docid, returning at most 30 recipes.
     * conditions must end with the column or table to match, since " match " follows it directly.
     */
    public final List<Recipe> search(String match, String conditions, int expectedWords, boolean calledFromBySteps) {
        List<Recipe> result = new LinkedList<Recipe>();

        StringBuilder sql = new StringBuilder()
                .append("select ").append(columns()).append(",offsets(recipe_search)");
        sql.append(" from RECIPE r join RECIPE_SEARCH s on r.EXT_ID = s.docid");
        sql.append(" where ").append(conditions);
        // Quotes are doubled so the match text stays inside the SQL string literal
        sql.append(" match '").append(String.valueOf(match).replace("'", "''")).append("'");
        // A longer offsets string means more matched terms, so better matches come first.
        sql.append(" ORDER BY length(offsets(RECIPE_SEARCH)) DESC");
        sql.append(" LIMIT 30");

        log.debug("Query: {}", sql);

        Cursor cursor = database.rawQuery(sql.toString());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Recipe recipe = mapper.fromCursor(cursor);

            // Match score in percent, derived from the FTS offsets column
            if (expectedWords > 0) {
                // offsets lists four integers per matched term, so dividing by four counts the
                // matches. Index 17 is the offsets column only while columns holds exactly 17
                // names.
                recipe.matchPercentage = TextNormalizer.countWords(cursor.getString(17)) / 4;
                if (calledFromBySteps) {
                    recipe.matchPercentage -= 3;
                }
                // Example: 20 offset integers give 5 matches; with expectedWords 4 that is 125,
                // capped at 100. With calledFromBySteps, 5 - 3 = 2 gives 50.
                recipe.matchPercentage = (int) (((float) recipe.matchPercentage / (float) expectedWords) * 100f);
                if (recipe.matchPercentage > 100) {
                    recipe.matchPercentage = 100;
                }
            }
            result.add(recipe);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    private static StringBuilder columns() {
        StringBuilder result = new StringBuilder();

        for (String columnName : RecipeMapper.columns) {
            result.append("r.").append(columnName).append(", ");
        }

        // Drops the trailing ", ". columns must not be empty, or the delete range starts below
        // zero.
        result.delete(result.length() - 2, result.length());

        return result;
    }


    /**
     * Loads steps regardless of stepByStep, ordered by NUMBER.
     */
    public final void loadRecipeItems(Recipe recipe) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("RECIPE_ID", recipe.extId.toString());
        recipe.steps = recipeItemDao.findAll(m, OrderBy.ascending("NUMBER"));
    }
}
