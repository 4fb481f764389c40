package com.melsavia.prymat.entity;

/**
 * A photo of a {@link Recipe}.
 */
public final class RecipePhoto extends BaseEntity {

    /** Id of the recipe. */
    public Long recipeId;
    /** A photo's URL. */
    public String photoUrl;
}
