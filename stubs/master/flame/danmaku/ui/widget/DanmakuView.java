package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * A plain view that plays comments: each enters at its time, a scrolling one crosses from the
 * right edge to the left in 3.8 s times the speed factor, a top one stands for that long. Lines
 * are handed out top down, a line being free again once its last comment has fully entered (or,
 * for top comments, left); beyond the type's line limit a comment is skipped unless its priority
 * is 1. Callbacks run on the main thread.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long BASE_DURATION = 3800;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private final Map<BaseDanmaku, RectF> bounds = new HashMap<>();

    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext config = DanmakuContext.create();
    private IDanmakus danmakus = new Danmakus();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean finishedReported;
    private long startUptime;
    private long pausedAt;
    private boolean showFps;
    private boolean drawingCache;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void prepare(final BaseDanmakuParser parser, DanmakuContext config) {
        if (config != null) this.config = config;
        IDanmakus parsed = null;
        // The parser runs here on the caller's thread, so prepare returns only after parsing; the
        // library instead prepares on its own drawing thread and reports prepared later.
        if (parser != null) {
            parser.setConfig(this.config).setTimer(timer);
            parsed = parser.getDanmakus();
        }
        synchronized (this) {
            danmakus = parsed != null ? parsed : new Danmakus();
            lines.clear();
            shown.clear();
            bounds.clear();
            started = false;
            paused = false;
            finishedReported = false;
            timer.currMillisecond = 0;
            prepared = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && prepared) callback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void showFPS(boolean show) {
        showFps = show;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // In this stub the flag is only stored and changes nothing: every comment is drawn
        // straight to the canvas each frame, whereas the library draws through a cache when this
        // is enabled.
        drawingCache = enable;
    }

    @Override
    public void start() {
        if (!prepared) return;
        started = true;
        paused = false;
        finishedReported = false;
        startUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        postInvalidateOnAnimation();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            pausedAt = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            paused = false;
            startUptime = SystemClock.uptimeMillis() - pausedAt;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void stop() {
        started = false;
        paused = false;
        timer.currMillisecond = 0;
        synchronized (this) {
            lines.clear();
            shown.clear();
            bounds.clear();
        }
        postInvalidate();
    }

    @Override
    public void release() {
        stop();
        synchronized (this) {
            danmakus = new Danmakus();
            prepared = false;
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public long getCurrentTime() {
        if (!started) return timer.currMillisecond;
        if (paused) return pausedAt;
        return SystemClock.uptimeMillis() - startUptime;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) return;
        synchronized (this) {
            danmakus.addItem(item);
            finishedReported = false;
        }
        postInvalidate();
    }

    private long duration() {
        return (long) (BASE_DURATION * config.getScrollSpeedFactor());
    }

    private float textSize(BaseDanmaku d) {
        float size = d.textSize > 0 ? d.textSize : 18 * getResources().getDisplayMetrics().density;
        return size * config.getScaleTextSize();
    }

    /** The first line free for d at time t, or -1 when the type's lines are all taken. */
    private int pickLine(BaseDanmaku d, long t, float lineHeight) {
        int max = config.getMaximumLines(d.getType());
        int fit = lineHeight > 0 ? Math.max(1, (int) (getHeight() / lineHeight)) : 1;
        int limit = max > 0 ? Math.min(max, fit) : fit;
        boolean overlapOk = config.isOverlappingAllowed(d.getType());
        for (int line = 0; line < limit; line++) {
            boolean busy = false;
            for (Map.Entry<BaseDanmaku, Integer> e : lines.entrySet()) {
                BaseDanmaku o = e.getKey();
                if (e.getValue() != line || o.getType() != d.getType() || t - o.getTime() >= duration()) continue;
                if (d.getType() == BaseDanmaku.TYPE_FIX_TOP || !overlapOk) {
                    RectF r = bounds.get(o);
                    // a scrolling comment that has fully entered leaves its line to the next one
                    if (d.getType() == BaseDanmaku.TYPE_FIX_TOP || r == null || r.right > getWidth()) {
                        busy = true;
                        break;
                    }
                }
            }
            if (!busy) return line;
        }
        return d.priority == 1 ? 0 : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || !started) return;
        long t = getCurrentTime();
        timer.currMillisecond = t;
        final List<BaseDanmaku> newlyShown = new ArrayList<>();
        boolean pending = false;
        synchronized (this) {
            for (BaseDanmaku d : danmakus.items()) {
                long age = t - d.getTime();
                if (age < 0) {
                    pending = true;
                    continue;
                }
                if (age >= duration()) {
                    bounds.remove(d);
                    continue;
                }
                pending = true;
                String text = d.text == null ? "" : d.text.toString();
                paint.setTextSize(textSize(d));
                float lineHeight = paint.getFontSpacing() + 2 * d.padding;
                float width = paint.measureText(text) + 2 * d.padding;
                Integer line = lines.get(d);
                if (line == null) {
                    line = pickLine(d, t, lineHeight);
                    if (line < 0) {
                        lines.put(d, -1);
                        continue;
                    }
                    lines.put(d, line);
                }
                if (line < 0) continue;
                float x = d.getType() == BaseDanmaku.TYPE_SCROLL_RL
                        ? getWidth() - (getWidth() + width) * age / (float) duration()
                        : (getWidth() - width) / 2f;
                float top = line * lineHeight;
                bounds.put(d, new RectF(x, top, x + width, top + lineHeight));
                float baseline = top + d.padding - paint.ascent();
                float stroke = config.getStrokeWidth();
                if (stroke > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(stroke);
                    paint.setColor(d.borderColor != 0 ? d.borderColor : 0xFF000000);
                    paint.setAlpha(d.borderColor != 0 ? (d.borderColor >>> 24) : 160);
                    canvas.drawText(text, x + d.padding, baseline, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                paint.setColor(d.textColor);
                paint.setAlpha(255);
                canvas.drawText(text, x + d.padding, baseline, paint);
                if (shown.add(d)) newlyShown.add(d);
            }
        }
        // This stub prints the playback time as "t=" plus milliseconds, where the library shows a
        // frame rate.
        if (showFps) {
            paint.setTextSize(12 * getResources().getDisplayMetrics().density);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText("t=" + t, 4, getHeight() - 4, paint);
        }
        final DrawHandler.Callback cb = callback;
        final boolean done = !pending && !finishedReported && !paused;
        if (done) finishedReported = true;
        if (cb != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.updateTimer(timer);
                    for (BaseDanmaku d : newlyShown) cb.danmakuShown(d);
                    if (done) cb.drawingFinished();
                }
            });
        }
        if (!paused && !done) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Danmakus hit = new Danmakus();
            synchronized (this) {
                for (Map.Entry<BaseDanmaku, RectF> e : bounds.entrySet()) {
                    if (e.getValue().contains(event.getX(), event.getY())) hit.addItem(e.getKey());
                }
            }
            boolean handled = hit.size() > 0 ? clickListener.onDanmakuClick(hit) : clickListener.onViewClick(this);
            return handled || hit.size() > 0;
        }
        return true;
    }
}
