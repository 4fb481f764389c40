/*
 * Loads a single recipe by id from the DAO on a background thread. ResultCachingLoader caches and
 * redelivers it.
 */
package com.melsavia.prymat.loader;

import android.content.Context;

import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.entity.Recipe;

/**
 * A simple cached wrapper for {@link com.melsavia.prymat.dao.RecipeDao#loadRecipe(Long)}
 */
public final class RecipeByIdLoader extends ResultCachingLoader<Recipe> {

    private RecipeDao recipeStore;
    private Long recipeId;

    public RecipeByIdLoader(Context context, RecipeDao recipeStore, Long recipeId) {
        super(context);
        this.recipeStore = recipeStore;
        this.recipeId = recipeId;
    }

    @Override
    public final Recipe loadInBackground() {
        // If the DAO returns null, nothing useful is cached, so the base loader forces a new load
        // on the next start.
        return recipeStore.loadRecipe(recipeId);
    }
}
