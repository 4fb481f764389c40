/*
 * Turns one recipe JSON object into a Recipe and fills its search document. parseRecipe walks the
 * object's keys, storing fields and appending coded tokens to a summary, while readPhases,
 * readSteps and readIngredients consume the nested arrays. readIngredients builds ingredient
 * search text from normalized names and synonym groups, and parseRecipe appends the summary to it
 * at the end. The builders and lastNumber are instance fields shared by these methods, so one
 * instance should parse one recipe at a time.
 */
package com.melsavia.prymat.h.parsing;

import com.google.gson.stream.JsonReader;
import com.melsavia.prymat.entity.CalorificValue;
import com.melsavia.prymat.entity.CookingTime;
import com.melsavia.prymat.entity.CostLevel;
import com.melsavia.prymat.entity.CuisineType;
import com.melsavia.prymat.entity.DifficultyLevel;
import com.melsavia.prymat.entity.Ingredient;
import com.melsavia.prymat.entity.MealCategory;
import com.melsavia.prymat.entity.PeopleCount;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.entity.RecipeIngredient;
import com.melsavia.prymat.entity.RecipePhoto;
import com.melsavia.prymat.entity.RecipeSearchDoc;
import com.melsavia.prymat.entity.RecipeStep;
import com.melsavia.prymat.update.IngredientSynonymTable;
import com.melsavia.prymat.database.TextNormalizer;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses recipes from JSON and builds their search text.
 */
public final class RecipeParser {

    /**
     * Raw text of the most recent step number read. It persists between steps and between recipes,
     * and each "no" key overwrites it.
     */
    String lastNumber = "";

    /**
     * Reset at each parseRecipe call. It starts with a space and collects tokens such as CAT
     * followed by the category value, each followed by a space.
     */
    StringBuilder summary;
    /**
     * Synonym words gathered for the current ingredient array. readIngredients resets it and
     * appends it to the end of the ingredient search text.
     */
    StringBuilder keywords;
    /**
     * Normalized ingredient names for the current array, later rebuilt with duplicate words
     * removed.
     */
    StringBuilder nameText;

    /**
     * Parse a recipe from JSON
     *
     * @param jsonReader
     * @return recipe
     * @throws IOException
     */
    public final Recipe parseRecipe(JsonReader jsonReader) throws IOException {
        Recipe recipe = new Recipe();
        recipe.search = new RecipeSearchDoc();
        // Stays false unless readSteps keeps at least one step. The STEP_BY_STEP token is
        // therefore decided after all keys, whatever order they come in.
        recipe.stepByStep = false;
        summary = new StringBuilder();
        summary.append(" ");

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {

            String name = jsonReader.nextName();
            if (name.equals("id")) {
                recipe.extId = jsonReader.nextLong();
            } else if (name.equals("nam")) {
                recipe.name = jsonReader.nextString();
                recipe.search.name = TextNormalizer.normalize(recipe.name);
            } else if (name.equals("cat")) {
                recipe.category = MealCategory.fromLabel(jsonReader.nextString());
                summary.append("CAT").append(recipe.category).append(" ");
            } else if (name.equals("cst")) {
                recipe.cost = CostLevel.fromLabel(jsonReader.nextString());
                summary.append("CST").append(recipe.cost).append(" ");
            } else if (name.equals("cui")) {
                recipe.cuisineType = CuisineType.fromLabel(jsonReader.nextString());
                summary.append("CUI").append(recipe.cuisineType).append(" ");
            } else if (name.equals("ppl")) {
                recipe.people = PeopleCount.fromLabel(jsonReader.nextString());
                summary.append("PPL").append(recipe.people).append(" ");
            } else if (name.equals("tim")) {
                recipe.quickness = CookingTime.fromLabel(jsonReader.nextString());
                summary.append("TIM").append(recipe.quickness).append(" ");
            } else if (name.equals("dif")) {
                recipe.difficulty = DifficultyLevel.fromLabel(jsonReader.nextString());
                summary.append("DIF").append(recipe.difficulty).append(" ");
            } else if (name.equals("cal")) {
                recipe.calorificValue = CalorificValue.fromLabel(jsonReader.nextString());
                summary.append("CAL").append(recipe.calorificValue).append(" ");
            } else if (name.equals("des")) {
                recipe.description = jsonReader.nextString();
            } else if (name.equals("mph") && jsonReader.peek() != com.google.gson.stream.JsonToken.NULL) {
                recipe.mainPhotoUrl = jsonReader.nextString();
            } else if (name.equals("ph")) {
                readPhases(jsonReader, recipe);
            } else if (name.equals("stp")) {
                readSteps(jsonReader, recipe);
            } else if (name.equals("cmp")) {
                readIngredients(jsonReader, recipe);
            } else if (name.equals("aut")) {
                recipe.author = jsonReader.nextString();
            } else if (name.equals("grill")) {
                // Only the exact string Y gives true; any other string, including lowercase y,
                // gives false.
                recipe.grill = jsonReader.nextString().equals("Y");
                if (recipe.grill) {
                    summary.append("PARAM_GRILL ");
                }
            } else if (name.equals("veg")) {
                recipe.vegetarian = jsonReader.nextString().equals("Y");
                if (recipe.vegetarian) {
                    summary.append("PARAM_VEG ");
                }
            } else {
                jsonReader.skipValue();
            }
        }
        // Runs after the loop, so it sees stepByStep as set by readSteps wherever stp appeared in
        // the object.
        summary.append(recipe.stepByStep ? " STEP_BY_STEP" : "").append(" ");

        jsonReader.endObject();

        // Appends to whatever readIngredients stored. With a cmp array the result is unique names,
        // then keywords, then the summary tokens.
        recipe.search.ingredients += summary.toString();
        return recipe;
    }

    /**
     * Each array element must be a string. An empty array still replaces recipe.photos with an
     * empty list.
     */
    private static void readPhases(JsonReader in, Recipe recipe) throws IOException {
        List<RecipePhoto> photos = new LinkedList<RecipePhoto>();
        in.beginArray();
        while (in.hasNext()) {
            RecipePhoto ph = new RecipePhoto();
            ph.photoUrl = in.nextString();
            photos.add(ph);
        }
        in.endArray();
        recipe.photos = photos;
    }

    private void readSteps(JsonReader in, Recipe recipe) throws IOException {
        in.beginArray();
        // An empty array leaves recipe.steps and stepByStep untouched.
        if (in.hasNext()) {
            List<RecipeStep> steps = new LinkedList<RecipeStep>();
            Map<Integer, RecipeStep> numbers = new HashMap<Integer, RecipeStep>();
            do {
                in.beginObject();
                RecipeStep sp = new RecipeStep();
                while (in.hasNext()) {
                    String name = in.nextName();
                    if (name.equals("no")) {
                        // An empty number marks the step to be dropped, and the later des and ph
                        // values of that object are skipped. A non-numeric string makes parseInt
                        // throw NumberFormatException.
                        lastNumber = in.nextString();
                        if (lastNumber.length() > 0) {
                            sp.number = Integer.parseInt(lastNumber);
                        } else {
                            // Any des or ph read before this key was set on the step object that
                            // is now discarded.
                            sp = null;
                        }
                    } else if (name.equals("des")) {
                        if (sp != null) {
                            sp.description = in.nextString();
                        } else {
                            in.skipValue();
                        }
                    } else if (name.equals("ph")) {
                        if (sp != null) {
                            sp.photoUrl = in.nextString();
                        } else {
                            in.skipValue();
                        }
                    } else {
                        in.skipValue();
                    }
                }
                // a later step with the same number replaces the earlier one in place
                if (sp != null) {
                    // Numbers 1, 2, 1 give a two-element list in which the second step 1 takes the
                    // first slot. Steps keep the order in which each number first appeared, not
                    // numeric order.
                    if (numbers.containsKey(sp.number)) {
                        steps.set(steps.indexOf(numbers.get(sp.number)), sp);
                        numbers.put(sp.number, sp);
                    } else {
                        steps.add(sp);
                        numbers.put(sp.number, sp);
                    }
                }
                in.endObject();
            } while (in.hasNext());
            if (steps.size() > 0) {
                recipe.steps = steps;
                recipe.stepByStep = true;
            }
            numbers.clear();
        }
        in.endArray();
    }

    private void readIngredients(JsonReader in, Recipe recipe) throws IOException {
        in.beginArray();
        IngredientSynonymTable ist = IngredientSynonymTable.getInstance();
        // Reset for each array, so a second cmp key replaces the earlier ingredient search text
        // rather than extending it.
        nameText = new StringBuilder();
        keywords = new StringBuilder();
        List<RecipeIngredient> ingredients = new LinkedList<RecipeIngredient>();
        while (in.hasNext()) {
            in.beginObject();
            RecipeIngredient ri = new RecipeIngredient();
            ri.ingredient = new Ingredient();
            while (in.hasNext()) {
                String name = in.nextName();
                if (name.equals("nam")) {
                    ri.ingredient.name = in.nextString();
                    nameText.append(TextNormalizer.normalize(ri.ingredient.name
                            .toLowerCase())).append(" ");
                    // Only multi-word names are looked up here, with the true flag. Single words
                    // get their lookup in the second pass below.
                    if (ri.ingredient.name.trim().contains(" ")) {
                        String[] group = ist.findGroup(TextNormalizer.normalize(ri.ingredient.name.toLowerCase()), true);
                        if (group != null) {
                            for (int c = 0; c < group.length; c++) {
                                // indexOf is a substring test, so a group word is skipped when it
                                // already occurs anywhere inside the collected names or keywords,
                                // not only as a whole word.
                                if (keywords.indexOf(group[c]) < 0 && nameText.indexOf(group[c]) < 0) {
                                    keywords.append(group[c]).append(" ");
                                }
                            }
                        }
                    }
                } else if (name.equals("amt")) {
                    ri.amount = in.nextString();
                } else if (name.equals("unt")) {
                    ri.unit = in.nextString();
                } else {
                    in.skipValue();
                }
            }
            // Objects without a nam key are still added, with no name read.
            ingredients.add(ri);
            in.endObject();
        }
        if (!ingredients.isEmpty()) {
            recipe.ingredients = ingredients;

            recipe.search.ingredients = nameText.toString();
            // Splitting on single spaces breaks multi-word names into separate words and yields
            // empty strings where spaces repeat.
            String[] words = recipe.search.ingredients.split(" ");
            // LinkedHashSet drops repeated words while keeping first-seen order. For example,
            // names x and x y give words x, x, y, which become x y.
            Set<String> names = new LinkedHashSet<String>();
            Set<String> kw = new LinkedHashSet<String>();
            for (String name : words) {
                names.add(name);
            }
            nameText = new StringBuilder();
            for (String name : names) {
                nameText.append(name).append(" ");
                String[] group = ist.findGroup(name, false);
                if (group != null) {
                    for (int c = 0; c < group.length; c++) {
                        // Each group word carries a trailing space, so the later containment test
                        // looks for it followed by a space.
                        kw.add(group[c] + " ");
                    }
                }
            }
            nameText.append(" ");
            for (String k : kw) {
                if (keywords.indexOf(k) < 0 && nameText.indexOf(k) < 0) {
                    keywords.append(k).append(" ");
                }
            }
            // Final layout is the unique words, one extra space, then the keywords from both
            // passes.
            nameText.append(keywords);
            recipe.search.ingredients = nameText.toString();
        } else {
            // An empty array clears the search text but leaves recipe.ingredients unchanged.
            recipe.search.ingredients = "";
        }
        in.endArray();
    }

}
