package com.brararen.idream.Myutils;

/**
 * Text put into a web page's query as JavaScript's escape() does, so the page reads it back with
 * unescape(): letters, digits and @*_+-./ stay, other characters below 256 become %XX and the
 * rest %uXXXX.
 */
public class EscapeUtils {

    public static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length() * 6);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) && c < 128 || "@*_+-./".indexOf(c) >= 0) {
                out.append(c);
            } else if (c < 256) {
                out.append('%');
                if (c < 16) {
                    out.append('0');
                }
                out.append(Integer.toHexString(c).toUpperCase());
            } else {
                out.append("%u");
                String hex = Integer.toHexString(c).toUpperCase();
                for (int pad = hex.length(); pad < 4; pad++) {
                    out.append('0');
                }
                out.append(hex);
            }
        }
        return out.toString();
    }
}
