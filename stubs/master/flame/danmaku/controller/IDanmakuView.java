package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * A view that plays comments over time.
 */
public interface IDanmakuView {

    interface OnDanmakuClickListener {
        /** The comments under the tap, latest last. */
        boolean onDanmakuClick(IDanmakus danmakus);

        /** A tap on no comment. */
        boolean onViewClick(IDanmakuView view);
    }

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    void show();

    void hide();

    boolean isShown();

    /** ms since start, paused time excluded. */
    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);
}
