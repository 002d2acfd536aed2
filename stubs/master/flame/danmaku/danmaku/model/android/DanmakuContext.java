package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * The settings a comment view draws with, set in a chain.
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int danmakuStyle;
    private float[] styleValues = new float[0];
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> overlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** style 2 is a stroke around the text; values[0] its width in px. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        styleValues = values == null ? new float[0] : values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** A comment takes this many times the base duration to cross the view. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Lines per comment type; a type without an entry has no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) maximumLines.putAll(lines);
        return this;
    }

    /** false for a type means its comments never share a line while they overlap in time. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enable) {
        overlapping.clear();
        if (enable != null) overlapping.putAll(enable);
        return this;
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float getStrokeWidth() {
        return danmakuStyle == 2 && styleValues.length > 0 ? styleValues[0] : 0f;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMerging;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    /** 0 when the type has no limit. */
    public int getMaximumLines(int type) {
        Integer n = maximumLines.get(type);
        return n == null ? 0 : n;
    }

    public boolean isOverlappingAllowed(int type) {
        Boolean b = overlapping.get(type);
        return b == null || b;
    }
}
