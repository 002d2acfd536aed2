package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * The play clock of a comment view, in ms from its start.
 */
public class DanmakuTimer {
    public long currMillisecond;
}
