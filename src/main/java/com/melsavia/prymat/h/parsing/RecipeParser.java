package com.melsavia.prymat.h.parsing;

import com.google.a.b.a_2;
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
     * Per-call state lives in fields: parseRecipe resets summary, and readIngredients resets
     * nameText and keywords, so calls on one instance must not overlap.
     */
    String lastNumber = "";

    StringBuilder summary;
    StringBuilder keywords;
    StringBuilder nameText;

    /**
     * Parse a recipe from JSON
     *
     * @param jsonReader
     * @return recipe
     * @throws IOException
     */
    public final Recipe parseRecipe(a_2 jsonReader) throws IOException {
        Recipe recipe = new Recipe();
        recipe.search = new RecipeSearchDoc();
        recipe.stepByStep = false;
        summary = new StringBuilder();
        // The leading space separates the tags from the ingredient text they are appended to at
        // the end.
        summary.append(" ");

        jsonReader.c();
        while (jsonReader.e()) {

            String name = jsonReader.g();
            if (name.equals("id")) {
                recipe.extId = jsonReader.i();
            } else if (name.equals("nam")) {
                recipe.name = jsonReader.h();
                recipe.search.name = TextNormalizer.normalize(recipe.name);
            } else if (name.equals("cat")) {
                recipe.category = MealCategory.fromLabel(jsonReader.h());
                // Each tag is the upper-cased key followed directly by the value's string form,
                // then a space.
                summary.append("cat".toUpperCase()).append(recipe.category).append(" ");
            } else if (name.equals("cst")) {
                recipe.cost = CostLevel.fromLabel(jsonReader.h());
                summary.append("cst".toUpperCase()).append(recipe.cost).append(" ");
            } else if (name.equals("cui")) {
                recipe.cuisineType = CuisineType.fromLabel(jsonReader.h());
                summary.append("cui".toUpperCase()).append(recipe.cuisineType).append(" ");
            } else if (name.equals("ppl")) {
                recipe.people = PeopleCount.fromLabel(jsonReader.h());
                summary.append("ppl".toUpperCase()).append(recipe.people).append(" ");
            } else if (name.equals("tim")) {
                recipe.quickness = CookingTime.fromLabel(jsonReader.h());
                summary.append("tim".toUpperCase()).append(recipe.quickness).append(" ");
            } else if (name.equals("dif")) {
                recipe.difficulty = DifficultyLevel.fromLabel(jsonReader.h());
                summary.append("dif".toUpperCase()).append(recipe.difficulty).append(" ");
            } else if (name.equals("cal")) {
                recipe.calorificValue = CalorificValue.fromLabel(jsonReader.h());
                summary.append("cal".toUpperCase()).append(recipe.calorificValue).append(" ");
            } else if (name.equals("des")) {
                recipe.description = jsonReader.h();
            } else if (name.equals("mph") && jsonReader.f() != com.google.a.b.e.NULL) {
                recipe.mainPhotoUrl = jsonReader.h();
            } else if (name.equals("ph")) {
                readPhases(jsonReader, recipe);
            } else if (name.equals("stp")) {
                readSteps(jsonReader, recipe);
            } else if (name.equals("cmp")) {
                readIngredients(jsonReader, recipe);
            } else if (name.equals("aut")) {
                recipe.author = jsonReader.h();
            } else if (name.equals("grill")) {
                // Only an exact "Y" counts; "y", "N" or anything else gives false.
                recipe.grill = jsonReader.h().equals("Y");
                if (recipe.grill) {
                    summary.append("PARAM_GRILL ");
                }
            } else if (name.equals("veg")) {
                recipe.vegetarian = jsonReader.h().equals("Y");
                if (recipe.vegetarian) {
                    summary.append("PARAM_VEG ");
                }
            } else {
                jsonReader.j();
            }
        }
        // stepByStep is true only if readSteps kept at least one numbered step.
        summary.append(recipe.stepByStep ? " STEP_BY_STEP" : "").append(" ");

        jsonReader.d();

        // Appended after the loop because readIngredients assigns this field, so the tags survive
        // wherever "cmp" appears.
        recipe.search.ingredients += summary.toString();
        return recipe;
    }

    /**
     * Every element becomes a photo; an empty array still replaces photos with an empty list.
     */
    private static void readPhases(a_2 in, Recipe recipe) throws IOException {
        List<RecipePhoto> photos = new LinkedList<RecipePhoto>();
        in.a();
        while (in.e()) {
            RecipePhoto ph = new RecipePhoto();
            String photo = in.h();
            ph.photoUrl = photo;
            photos.add(ph);
        }
        in.b();
        recipe.photos = photos;
    }

    private void readSteps(a_2 in, Recipe recipe) throws IOException {
        in.a();
        // An empty array leaves steps and stepByStep untouched.
        if (in.e()) {
            List<RecipeStep> steps = new LinkedList<RecipeStep>();
            Map<Integer, RecipeStep> numbers = new HashMap<Integer, RecipeStep>();
            do {
                in.c();
                RecipeStep sp = new RecipeStep();
                while (in.e()) {
                    String name = in.g();
                    if (name.equals("no")) {
                        lastNumber = in.h();
                        // An empty "no" drops the whole step and its "des" and "ph"; a non-numeric
                        // one throws NumberFormatException out of parseRecipe.
                        if (lastNumber.length() > 0) {
                            sp.number = Integer.parseInt(lastNumber);
                        } else {
                            sp = null;
                        }
                    } else if (name.equals("des")) {
                        if (sp != null) {
                            sp.description = in.h();
                        } else {
                            in.j();
                        }
                    } else if (name.equals("ph")) {
                        if (sp != null) {
                            sp.photoUrl = in.h();
                        } else {
                            in.j();
                        }
                    } else {
                        in.j();
                    }
                }
                // a later step with the same number replaces the earlier one in place
                if (sp != null) {
                    // Numbers 1, 2, 1 give two steps: the third object at the first position, then
                    // the second.
                    if (numbers.containsKey(sp.number)) {
                        steps.set(steps.indexOf(numbers.get(sp.number)), sp);
                        numbers.put(sp.number, sp);
                    } else {
                        steps.add(sp);
                        numbers.put(sp.number, sp);
                    }
                }
                in.d();
            } while (in.e());
            // If every step was dropped, the recipe stays not step-by-step.
            if (steps.size() > 0) {
                recipe.steps = steps;
                recipe.stepByStep = true;
            }
            numbers.clear();
        }
        in.b();
    }

    private void readIngredients(a_2 in, Recipe recipe) throws IOException {
        in.a();
        IngredientSynonymTable ist = IngredientSynonymTable.getInstance();
        nameText = new StringBuilder();
        keywords = new StringBuilder();
        List<RecipeIngredient> ingredients = new LinkedList<RecipeIngredient>();
        while (in.e()) {
            in.c();
            RecipeIngredient ri = new RecipeIngredient();
            ri.ingredient = new Ingredient();
            while (in.e()) {
                String name = in.g();
                if (name.equals("nam")) {
                    ri.ingredient.name = in.h();
                    nameText.append(TextNormalizer.normalize(ri.ingredient.name
                            .toLowerCase())).append(" ");
                    // A multi-word name is also looked up whole; indexOf matches substrings, so a
                    // group entry already contained in either builder is skipped.
                    if (ri.ingredient.name.trim().contains(" ")) {
                        String[] ads = ist.findGroup(TextNormalizer.normalize(ri.ingredient.name.toLowerCase()), true);
                        if (ads != null) {
                            for (int c = 0; c < ads.length; c++) {
                                if (keywords.indexOf(ads[c]) < 0 && nameText.indexOf(ads[c]) < 0) {
                                    keywords.append(ads[c]).append(" ");
                                }
                            }
                        }
                    }
                } else if (name.equals("amt")) {
                    ri.amount = in.h();
                } else if (name.equals("unt")) {
                    ri.unit = in.h();
                } else {
                    in.j();
                }
            }
            // Added even without a "nam" entry.
            ingredients.add(ri);
            in.d();
        }
        if (!ingredients.isEmpty()) {
            recipe.ingredients = ingredients;

            // Splitting on single spaces breaks multi-word names into words, and the set keeps
            // each word once in first-seen order: "sea salt" and "salt" give sea, salt.
            recipe.search.ingredients = nameText.toString();
            String[] cs = recipe.search.ingredients.split(" ");
            Set<String> names = new LinkedHashSet<String>();
            Set<String> kw = new LinkedHashSet<String>();
            for (String name : cs) {
                names.add(name);
            }
            nameText = new StringBuilder();
            for (String name : names) {
                nameText.append(name).append(" ");
                // Entries carry a trailing space so the set deduplicates them and the checks below
                // compare whole tokens.
                String[] ads = ist.findGroup(name, false);
                if (ads != null) {
                    for (int c = 0; c < ads.length; c++) {
                        kw.add(ads[c] + " ");
                    }
                }
            }
            // The extra space separates the word list from the keyword section.
            nameText.append(" ");
            for (String k : kw) {
                if (keywords.indexOf(k) < 0 && nameText.indexOf(k) < 0) {
                    keywords.append(k).append(" ");
                }
            }
            // Final layout: distinct words, a blank, then keywords not already present.
            nameText.append(keywords);
            recipe.search.ingredients = nameText.toString();
        } else {
            // With no ingredients only the tags that parseRecipe appends remain.
            recipe.search.ingredients = "";
        }
        in.b();
    }

}
