package com.melsavia.prymat.entity;

import java.util.List;

/**
 * A recipe.
 */
public final class Recipe extends BaseEntity{
    /** Match of the searched ingredients in percent; 0 for a search by name or criteria. */
    public int matchPercentage;
    /** Recipe id in external system. */
    public Long extId;
    /** Name of the recipe. */
    public String name;
    /** Meal where recipe is used. */
    public MealCategory category;
    /** Cost level of the recipe. */
    public CostLevel cost;
    /** Type of cuisine where recipe originates from. */
    public CuisineType cuisineType;
    /** People count recipe is meant for. */
    public PeopleCount people;
    /** Recipe preparation time. */
    public CookingTime quickness;
    /** Recipe difficulty level. */
    public DifficultyLevel difficulty;
    /** Recipe calorific value. */
    public CalorificValue calorificValue;
    /** Recipe description. */
    public String description;
    /** Main, cover recipe photo. */
    public String mainPhotoUrl;
    /** Additional photos of the recipe. */
    public List<RecipePhoto> photos;
    /** Ingredients of this recipe. */
    public List<RecipeIngredient> ingredients;
    /** Steps of the recipe. */
    public List<RecipeStep> steps;
    /** Marks whether recipe is done step-by-step. */
    public Boolean stepByStep;
    /** Marks whether recipe is a user favourite. */
    public Boolean favourite;
    /** Marks whether recipe is grilled. */
    public Boolean grill;
    /** Marks whether recipe is vegetarian. */
    public Boolean vegetarian;
    /** Recipe's author. */
    public String author;
    /** Recipe's search contents. */
    public RecipeSearchDoc search;
}
