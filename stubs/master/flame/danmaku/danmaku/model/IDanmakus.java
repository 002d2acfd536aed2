package master.flame.danmaku.danmaku.model;

import java.util.List;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * A set of comments ordered by their time.
 */
public interface IDanmakus {
    int size();

    /** The latest comment, or null when empty. */
    BaseDanmaku last();

    void addItem(BaseDanmaku item);

    /** A copy of the comments in time order. */
    List<BaseDanmaku> items();
}
