// Stand-in for the Youzan SDK's string helper (not served by any registry).
package com.youzan.spiderman.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
