/*
 * Feeds small JSON snippets through RecipeParser.parseRecipe and checks the Recipe it builds:
 * numbered steps, ingredients with amounts and units, boolean flags, and the search text. The
 * words helper splits recipe.search.ingredients on runs of spaces. That field holds normalized
 * ingredient words first, then synonyms, then uppercase tag tokens for criteria and flags.
 */
package com.melsavia.prymat.h.parsing;

import com.google.gson.stream.JsonReader;
import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.entity.RecipeIngredient;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(ApacheHttpRunner.class)
public class RecipeParserTest {

    private static Recipe parse(String json) throws IOException {
        // Each call uses a new parser over its own reader, so no state carries over between
        // snippets.
        return new RecipeParser().parseRecipe(new JsonReader(new StringReader(json)));
    }

    private static List<String> words(Recipe recipe) {
        // Trimming first keeps a leading space from yielding an empty first word.
        return Arrays.asList(recipe.search.ingredients.trim().split(" +"));
    }

    @Test
    public void numberedStepsAreKeptInOrderAndARepeatedNumberReplacesTheEarlierStep() throws IOException {
        // The input has steps 1, an unnumbered one with a photo, 2, and 1 again. The unnumbered
        // step is dropped and the second 1 replaces "a" with "c", leaving two steps ordered by
        // number.
        Recipe recipe = parse("{\"id\":5,\"stp\":[{\"no\":\"1\",\"des\":\"a\"},{\"no\":\"\",\"des\":\"x\",\"ph\":\"p\"},"
                + "{\"no\":\"2\",\"des\":\"b\",\"ph\":\"b.png\"},{\"no\":\"1\",\"des\":\"c\"}]}");

        assertTrue(recipe.stepByStep);
        assertEquals(2, recipe.steps.size());
        assertEquals(1, (int) recipe.steps.get(0).number);
        assertEquals("c", recipe.steps.get(0).description);
        assertEquals(2, (int) recipe.steps.get(1).number);
        assertEquals("b", recipe.steps.get(1).description);
        assertEquals("b.png", recipe.steps.get(1).photoUrl);
        assertTrue(words(recipe).contains("STEP_BY_STEP"));

        // With no numbered step the recipe is not step-by-step, and steps stays null rather than
        // empty.
        Recipe unnumbered = parse("{\"id\":6,\"stp\":[{\"no\":\"\",\"des\":\"x\"}]}");
        assertFalse(unnumbered.stepByStep);
        assertNull(unnumbered.steps);
        assertFalse(words(unnumbered).contains("STEP_BY_STEP"));
    }

    @Test
    public void ingredientsKeepAmountsAndUnitsAndGiveDistinctWordsThenSynonyms() throws IOException {
        Recipe recipe = parse("{\"id\":5,\"cmp\":[{\"nam\":\"Pierś z kurczaka\",\"amt\":\"2\",\"unt\":\"szt.\"},"
                + "{\"nam\":\"sól\",\"amt\":\"1\",\"unt\":\"szczypta\"},{\"nam\":\"Sól morska\"}]}");

        assertEquals(3, recipe.ingredients.size());
        RecipeIngredient first = recipe.ingredients.get(0);
        assertEquals("Pierś z kurczaka", first.ingredient.name);
        assertEquals("2", first.amount);
        assertEquals("szt.", first.unit);
        assertEquals("szczypta", recipe.ingredients.get(1).unit);
        // An ingredient given without "amt" keeps a null amount, not an empty string.
        assertNull(recipe.ingredients.get(2).amount);

        List<String> words = words(recipe);
        // Names are lower-cased, stripped of Polish diacritics and split into words, so "Pierś"
        // becomes "piers" and both "sól" and "Sól morska" give "sol". The first five words keep
        // the order of first appearance.
        assertEquals(Arrays.asList("piers", "z", "kurczaka", "sol", "morska"), words.subList(0, 5));
        assertEquals(1, Collections.frequency(words, "sol"));
        // Synonyms follow the plain words, including the whole name joined without spaces.
        assertTrue(words.containsAll(Arrays.asList("piersi", "pierszkurczaka", "soli")));
    }

    @Test
    public void criteriaAndFlagsBecomeSearchTags() throws IOException {
        // Each criterion value turns into a tag made of a fixed prefix and an enum name, e.g.
        // "cst" "tanie" into CSTCOST_CHEAP.
        Recipe dinner = parse("{\"cat\":\"obiad\",\"cmp\":[{\"nam\":\"ryż\"}],\"cst\":\"tanie\",\"cui\":\"polska\","
                + "\"ppl\":\"3-4\",\"tim\":\"szybko\",\"dif\":\"łatwe\",\"cal\":\"niska\",\"veg\":\"Y\",\"grill\":\"y\"}");
        assertEquals("ryz", words(dinner).get(0));
        assertTrue(words(dinner).containsAll(Arrays.asList("CATDINNER", "CSTCOST_CHEAP", "CUIPOLISH", "PPLTHREE_FOUR",
                "TIMQUICK", "DIFEASY", "CALCAL_LOW", "PARAM_VEG")));
        assertTrue(dinner.vegetarian);
        // Only an uppercase "Y" sets the grill flag; lowercase "y" leaves it false and adds no
        // tag.
        assertFalse(dinner.grill);
        assertFalse(words(dinner).contains("PARAM_GRILL"));

        Recipe grilled = parse("{\"grill\":\"Y\",\"veg\":\"N\",\"cmp\":[]}");
        assertTrue(grilled.grill);
        // With no ingredients and veg "N", the grill tag is the only word left.
        assertEquals(Collections.singletonList("PARAM_GRILL"), words(grilled));
    }
}
