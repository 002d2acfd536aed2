package com.brararen.idream.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Percent-encodes a value (UTF-8) for a URL query, such as a user name or avatar URL passed to
 * the challenge web pages.
 */
public class UrlEncodeUtil {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
