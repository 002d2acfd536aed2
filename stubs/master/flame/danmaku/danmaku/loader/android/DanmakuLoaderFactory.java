package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * The loader for a data format; only the AcFun JSON format is read here.
 */
public class DanmakuLoaderFactory {
    public static final String TAG_ACFUN = "acfun";

    /** A new loader for the tag, or null for a format that is not read. */
    public static ILoader create(String tag) {
        if (TAG_ACFUN.equalsIgnoreCase(tag)) {
            return new AcFunDanmakuLoader();
        }
        return null;
    }
}
