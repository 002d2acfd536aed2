package skin.support;

/**
 * Stand-in for skin-support's SkinCompatManager (skin.support, not served), a whole theming
 * engine. It keeps the skin it was asked to load (or none after restoreDefaultTheme) and tells the
 * listener; no skin is applied, so the app keeps its own resources (see SkinCompatResources).
 */
public class SkinCompatManager {

    /** Told how loading a skin went. */
    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private String curSkinName = "";
    private int curStrategy = -1;

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** Records skinName (from the given loader strategy) as the current skin. */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        curSkinName = skinName == null ? "" : skinName;
        curStrategy = strategy;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** Back to the app's own look: no skin is current. */
    public void restoreDefaultTheme() {
        curSkinName = "";
        curStrategy = -1;
    }

    /** The skin last loaded, "" for the default look. */
    public String getCurSkinName() {
        return curSkinName;
    }

    public int getCurStrategy() {
        return curStrategy;
    }
}
