package com.brararen.idream.ui.widget.filter;

import java.util.regex.Pattern;

/**
 * Spots chat text that looks like an advert or a move off the app: a web address, a WeChat/QQ
 * contact word, or a run of 6 or more digits (a phone, QQ or WeChat number). The chat then shows
 * its "beware of ads" reminder under the message.
 */
public class AdTextDetector {

    private static final Pattern AD_PATTERN = Pattern.compile(
            "(?i)(https?://|www\\.|\\.com|微信|威信|vx|wx|weixin|qq|加我|扣扣|公众号|[0-9０-９]{6,})");

    /** Null or empty text is never an advert. */
    public static boolean containsAd(String text) {
        return text != null && AD_PATTERN.matcher(text).find();
    }
}
