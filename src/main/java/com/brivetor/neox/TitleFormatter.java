package com.brivetor.neox;

public class TitleFormatter {
    /** The movie title as shown: trimmed, underscores as spaces, each word capitalised; null gives "". */
    public static String format(String title) {
        if (title == null) {
            return "";
        }
        char[] letters = title.replace('_', ' ').trim().toCharArray();
        for (int i = 0; i < letters.length; i++) {
            if (i == 0 || letters[i - 1] == ' ') {
                letters[i] = Character.toUpperCase(letters[i]);
            }
        }
        return new String(letters);
    }
}
