// Stand-in for TinyPinyin (com.github.promeg, not served by any registry): a dictionary of
// words and their pinyin that init adds to the converter.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public abstract class PinyinMapDict {
    public abstract Map<String, String[]> mapping();
}
