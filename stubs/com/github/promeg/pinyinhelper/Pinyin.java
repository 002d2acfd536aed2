// Stand-in for TinyPinyin (com.github.promeg, not served by any registry): the converter's set-up,
// which keeps the dictionaries it is given (getDicts).
package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {

    public static final class Config {
        private final List<PinyinMapDict> dicts = new ArrayList<>();

        public Config with(PinyinMapDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }

        public List<PinyinMapDict> getDicts() {
            return dicts;
        }
    }

    private static Config config;

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config newConfig) {
        config = newConfig;
    }

    public static List<PinyinMapDict> getDicts() {
        return config == null ? new ArrayList<PinyinMapDict>() : config.getDicts();
    }
}
