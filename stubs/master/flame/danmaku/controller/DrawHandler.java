package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * Only the callback a comment view reports its play through (the view draws by itself here).
 */
public class DrawHandler {

    public interface Callback {
        /** The parser's comments are loaded; start() may be called. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /** A comment entered the view. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every comment has left the view. */
        void drawingFinished();
    }
}
