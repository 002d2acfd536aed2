package com.brararen.idream.ui.widget.filter;

import android.content.Context;

import com.brararen.idream.SnailSleepApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Finds and masks sensitive words in user text. The words (one a line, from the asset
 * "sensitive_words.txt") are kept in a tree of characters (TreeNode, marked at the last character
 * of a word) and a bit set of the characters words start with (LongBitSet), so a text is checked
 * in one pass. Without the asset no word is known and texts pass unchanged.
 */
public class SensitiveWordChecker {
    private static final String WORDS_ASSET = "sensitive_words.txt";
    private static TreeNode root;
    private static LongBitSet firstChars;

    private static synchronized void ensureLoaded() {
        if (root != null) {
            return;
        }
        root = new TreeNode(0, false);
        firstChars = new LongBitSet();
        Context context = SnailSleepApplication.getContext();
        if (context == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(WORDS_ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                addWord(line.trim());
            }
        } catch (IOException e) {
            // No word list: nothing is flagged.
        }
    }

    private static void addWord(String word) {
        if (word.isEmpty()) {
            return;
        }
        firstChars.set(word.charAt(0));
        TreeNode node = root;
        for (int i = 0; i < word.length(); i++) {
            node = node.findOrAddChild(word.charAt(i), i == word.length() - 1);
        }
    }

    /** Length of the longest word starting at index start, or 0. */
    private static int matchAt(String text, int start) {
        if (!firstChars.get(text.charAt(start))) {
            return 0;
        }
        TreeNode node = root;
        int matched = 0;
        for (int i = start; i < text.length(); i++) {
            node = node.findChild(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.isMarked()) {
                matched = i - start + 1;
            }
        }
        return matched;
    }

    public static boolean containsSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        ensureLoaded();
        for (int i = 0; i < text.length(); i++) {
            if (matchAt(text, i) > 0) {
                return true;
            }
        }
        return false;
    }

    /** The text with every character of a sensitive word replaced by '*'. */
    public static String filter(String text) {
        if (text == null) {
            return null;
        }
        ensureLoaded();
        StringBuilder out = new StringBuilder(text);
        int i = 0;
        while (i < text.length()) {
            int len = matchAt(text, i);
            if (len > 0) {
                for (int j = i; j < i + len; j++) {
                    out.setCharAt(j, '*');
                }
                i += len;
            } else {
                i++;
            }
        }
        return out.toString();
    }
}
