package com.brararen.idream.ui.widget.filter;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells whether a chat text looks like an advert, so the chat can show its "beware of ads" hint:
 * a link, a run of six or more digits (a phone or QQ number, spaces and dashes between digits
 * allowed), or a contact word such as 微信, 加V, QQ or 淘宝.
 */
public class AdTextDetector {

    private static final Pattern LINK = Pattern.compile("(https?://|www\\.)|\\.(com|cn|net)\\b");
    private static final Pattern LONG_NUMBER = Pattern.compile("\\d(?:[\\s-]*\\d){5,}");
    private static final String[] CONTACT_WORDS = {"微信", "威信", "加v", "加微", "vx", "wx", "qq", "扣扣", "淘宝", "代理", "兼职"};

    public static boolean containsAd(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        if (LINK.matcher(lower).find() || LONG_NUMBER.matcher(lower).find()) {
            return true;
        }
        for (String word : CONTACT_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static final Pattern AD_PATTERN = Pattern.compile(
            "(?i)(https?://|www\\.|\\.com|微信|威信|vx|wx|weixin|qq|加我|扣扣|公众号|[0-9０-９]{6,})");
}
