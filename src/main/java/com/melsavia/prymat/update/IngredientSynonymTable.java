/*
 * Groups spelling and inflection variants of ingredient names so that any variant leads to its
 * group. The constructor builds a HashMap from every variant to the index of its row in
 * synonymGroups. findGroup returns the whole row for a name, and indexOf returns just the index.
 * getInstance hands out one lazily created shared table, though the public constructor also allows
 * separate tables.
 */
package com.melsavia.prymat.update;

import java.util.HashMap;
import java.util.Map;

public final class IngredientSynonymTable {

    /**
     * Filled once by buildIndex, so the stored indexes match synonymGroups only while its rows
     * keep their order.
     */
    private Map<String, Integer> indexByName;
    /**
     * Each row is one group, and its position is the index that indexOf returns. A word listed
     * twice in one row maps once. A word placed in two rows would map to the later row, because
     * HashMap.put replaces the earlier value.
     */
    String[][] synonymGroups = {
            {"sol", "soli", "solą"},
            {"cukier", "cukru"},
            {"pieprz", "pieprzu", "pieprzem"},
            {"maka", "maki"},
            {"maslo", "masla", "masle"},
            {"jajka", "jajko", "jaj", "jajek"},
            {"mleko", "mleka"},
            {"olej", "oleju"},
            {"czosnek", "czosnku"},
            {"woda", "wody"},
            {"smietana", "smietany"},
            {"proszek do pieczenia", "proszku do pieczenia", "proszekdopieczenia"},
            {"majonez", "majonezu"},
            {"ziemniaki", "ziemniak", "ziemniakow"},
            {"margaryna", "margaryny"},
            {"pieczarki", "pieczarek", "pieczarka"},
            {"bulka tarta", "bulki tartej", "bulkatarta"},
            {"marchew", "marchewka", "marchewki", "marchwi"},
            {"pomidor", "pomidorow", "pomidory"},
            {"natka pietruszki", "natki pietruszki", "natkapietruszki"},
            {"ser zolty", "sera zoltego", "ser zolty", "serzolty"},
            {"oliwa z oliwek", "oliwa", "oliwy", "oliwazoliwek"},
            {"miod", "miodu"},
            {"jablka", "jablek", "jablko"},
            {"jogurt naturalny", "jogurt", "jogurtu", "jogurtnaturalny"},
            {"cebula", "cebuli", "cebul"},
            {"ryz", "ryzu"},
            {"koncentrat pomidorowy", "koncentratu pomidorowego", "koncentratpomidorowy"},
            {"drozdze", "drozdzy"},
            {"musztarda", "musztardy"},
            {"mieso mielone", "miesa mielonego", "miesomielone"},
            {"piers z kurczaka", "piersi z kurczaka", "piers kurczaka", "piersi kurczaka", "pierszkurczaka"},
            {"szynka", "szynki"},
            {"ocet winny", "octu winnego", "ocetwinny"},
            {"salata", "salaty"},
            {"cebula czerwona", "cebuli czerwonej", "cebulaczerwona"},
            {"wloszczyzna", "wloszczyzny"},
            {"boczek wedzony", "boczku wedzonego", "boczekwedzony"},
            {"makaron", "makaronu"},
            {"kielbasa", "kielbasy", "kielbasek"},
            {"kostka rosolowa", "kostki rosolowej", "kostek rosolowych", "kostkarosolowa"},
            {"ogorek zielony", "ogorkow zielonych", "ogorka zielonego", "ogorekzielony"},
            {"czekolada", "czekolad", "czekolady"},
            {"chleb", "chleba", "chleby", "chlebow"},
            {"schab bez kosci", "schabu bez kosci", "schab", "schabu", "schabbezkosci"},
            {"chrzan", "chrzanu"},
            {"szpinak", "szpinaku"},
            {"wolowina", "wolowiny"},
            {"awokado"},
            {"wieprzowina", "wieprzowiny"}
    };

    public IngredientSynonymTable() {
        buildIndex();
    }

    private static IngredientSynonymTable instance;
    private static final Object lock = new Object();

    /**
     * Creation happens under the lock, so concurrent first calls build only one table.
     */
    public static IngredientSynonymTable getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new IngredientSynonymTable();
            }
        }
        return instance;
    }

    private void buildIndex() {
        indexByName = new HashMap<String, Integer>();
        // Every variant of a row, including the first, becomes a key.
        for (int group = 0; group < synonymGroups.length; group++) {
            String[] names = synonymGroups[group];
            for (String name : names) {
                indexByName.put(name, group);
            }
        }
    }

    /**
     * Lookups are exact and case-sensitive. The returned array is the row itself, so changing it
     * changes the table.
     */
    public String[] findGroup(String name, boolean repeat) {
        if (indexByName.containsKey(name)) {
            return synonymGroups[indexByName.get(name)];
        } else
            // For longer names try the first two words, then the second and third word
            if (repeat) {
                // Only names of three or more words get this fallback, and only their first three
                // words are used. For "swiezy ser zolty", "swiezy ser" misses and "ser zolty"
                // finds its group. A two-word name with no exact match returns null.
                String[] split = name.split(" ");
                if (split.length > 2) {
                    String firstPart = ((split[0] + " ") + split[1]);
                    // repeat is false here, so the partial lookups never split the name again.
                    String[] s = findGroup(firstPart, false);
                    if (s != null) return s;
                    String secondPart = ((split[1] + " ") + split[2]);
                    return findGroup(secondPart, false);
                }
            }
        return null;
    }

    /**
     * Returns the group's row index for an exact variant, or -1 when the term is not in the table.
     */
    public int indexOf(String term) {
        if (indexByName.containsKey(term)) {
            return indexByName.get(term);
        } else return -1;
    }
}
