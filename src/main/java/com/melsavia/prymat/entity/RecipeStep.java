package com.melsavia.prymat.entity;

/** One of the recipe's steps. */
public final class RecipeStep extends BaseEntity {

    /** Id of the recipe. */
    public Long recipeId;
    /** No of the step. */
    public Integer number;
    /** Step description. */
    public String description;
    /** An URL to the step's photo. */
    public String photoUrl;
}
