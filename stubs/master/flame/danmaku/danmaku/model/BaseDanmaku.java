package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * One bullet comment: its text, look and the time (ms from the start of the play) it enters.
 */
public class BaseDanmaku {
    /** Scrolls from the right edge to the left edge. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stands still, centred at the top. */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding;
    /** 1 means it is shown whatever the line limits say (a comment sent from this device). */
    public byte priority;
    public boolean isLive;
    public float textSize;
    /** RGB; drawn fully opaque. */
    public int textColor;
    public int borderColor;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
