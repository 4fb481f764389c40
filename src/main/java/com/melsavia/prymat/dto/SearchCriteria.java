/*
 * A plain, mutable holder that the search tabs fill in; it is serialized whole into the intent
 * extra. Every list starts empty rather than null, so readers can iterate without null checks.
 */
package com.melsavia.prymat.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Criteria of one search, shared by the search screen's tabs and handed to the results screen as
 * the "searchCriteriaDto" extra. The seven criteria lists hold enum ordinals, ingredientIds holds
 * indexes of IngredientDictionary.ingredientNames and extraIngredients the typed ingredients.
 */
public class SearchCriteria implements Serializable {

    /**
     * Declared as ArrayList, which is Serializable, so the whole object can be put into an intent
     * extra.
     */
    public ArrayList<Integer> categories = new ArrayList<Integer>();

    public ArrayList<Integer> peopleCounts = new ArrayList<Integer>();

    public ArrayList<Integer> cuisineTypeIds = new ArrayList<Integer>();

    public ArrayList<Integer> quicknessIds = new ArrayList<Integer>();

    public ArrayList<Integer> difficultyIds = new ArrayList<Integer>();

    public ArrayList<Integer> costIds = new ArrayList<Integer>();

    public ArrayList<Integer> calorificValueIds = new ArrayList<Integer>();

    public ArrayList<Integer> ingredientIds = new ArrayList<Integer>();

    public ArrayList<String> extraIngredients = new ArrayList<String>();

    public String recipeName = "";

    public boolean vegetarian;

    public boolean grill;

    /** Set by the advise-me button: the search goes by the fridge ingredients. */
    public boolean adviseMe;

    /** Only the favourite recipes are listed; the other criteria are ignored. */
    public boolean favouritesOnly;
}
