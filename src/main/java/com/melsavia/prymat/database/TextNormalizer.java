/*
 * Static text helpers: normalize maps Polish diacritic letters to base letters and turns listed
 * punctuation into spaces, and countWords counts words by counting spaces.
 */
package com.melsavia.prymat.database;

public final class TextNormalizer {

    public static String normalize(String text) {
        // Returns null and empty input unchanged.
        if (text == null || text.length() == 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Keeps characters from A to z as they are; characters not listed below, such as
            // digits and spaces, also pass through unchanged.
            if (c >= 'A' && c <= 'z') {
                sb.append(c);
            } else if (c == ',' || c == ';' || c == '.' || c == '/' || c == '(' || c == ')' || c == '?' || c == '+' || c == '-') {
                // Each listed punctuation mark becomes one space, so "a, b" first becomes "a  b".
                sb.append(' ');
            } else {
                if (c == 'ą') {
                    c = 'a';
                } else if (c == 'ć') {
                    c = 'c';
                } else if (c == 'ę') {
                    c = 'e';
                } else if (c == 'ł') {
                    c = 'l';
                } else if (c == 'ń') {
                    c = 'n';
                } else if (c == 'ó') {
                    c = 'o';
                } else if (c == 'ś') {
                    c = 's';
                } else if (c == 'ż') {
                    c = 'z';
                } else if (c == 'ź') {
                    c = 'z';
                } else if (c == 'Ć') {
                    c = 'C';
                } else if (c == 'Ł') {
                    c = 'L';
                } else if (c == 'Ś') {
                    c = 'S';
                } else if (c == 'Ż') {
                    c = 'Z';
                } else if (c == 'Ź') {
                    c = 'Z';
                }
                sb.append(c);
            }
        }
        // One replace pass turns each pair of spaces into one; "a  b" becomes "a b", but three
        // spaces become two.
        return sb.toString().replace("  ", " ");
    }

    /**
     * Counts words in a string.
     *
     * @param source string.
     * @return number of words
     */
    public static int countWords(String source) {
        int result = 0;
        if (source != null && source.length() != 0) {
            int spaces = 0;
            for (int i = 0; i < source.length(); ++i) {
                if (source.charAt(i) == ' ') {
                    ++spaces;
                }
            }
            // Counts spaces plus one, so "a b" gives 2 and "a  b" gives 3.
            result = spaces + 1;
        }
        return result;
    }
}
