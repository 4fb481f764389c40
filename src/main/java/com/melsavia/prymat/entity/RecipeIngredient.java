package com.melsavia.prymat.entity;

/**
 * An ingredient used in recipe.
 */
public final class RecipeIngredient extends BaseEntity{

    /** Id of the recipe. */
    public Long recipeId;
    /** Ingredient. */
    public Ingredient ingredient;
    /** Amount of ingredient. */
    public String amount;
    /** Unit of ingredient. */
    public String unit;
}
