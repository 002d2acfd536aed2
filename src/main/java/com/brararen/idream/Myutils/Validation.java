package com.brararen.idream.Myutils;

import java.util.regex.Pattern;

/**
 * Checks on what the user typed.
 */
public class Validation {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** Whether the text is an e-mail address (name@domain.tld). */
    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
