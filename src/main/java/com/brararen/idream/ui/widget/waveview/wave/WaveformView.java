package com.brararen.idream.ui.widget.waveview.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brararen.idream.ui.widget.waveview.audio.SoundFile;

/**
 * Draws the gains of a SoundFile across the view's width. Positions ("pixels" in the method names)
 * are waveform frames: frame 0 at the left edge, maxPos() at the right. The selection set by
 * setParameters is drawn brighter, and the play cursor (setPlayback) as a line while playing.
 */
public class WaveformView extends View {

    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private SoundFile soundFile;
    private boolean initialized;
    private int selectionStart;
    private int selectionEnd;
    private int offset;
    private int playbackPos = -1;
    private int playFinish;
    private float density = 1.0f;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.WHITE);
        unselectedPaint.setColor(Color.GRAY);
        playbackPaint.setColor(Color.RED);
        applyDensity(context.getResources().getDisplayMetrics().density);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        initialized = soundFile != null;
        selectionStart = 0;
        selectionEnd = 0;
        playbackPos = -1;
        invalidate();
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** Line widths follow the screen density. */
    public void applyDensity(float density) {
        this.density = density;
        selectedPaint.setStrokeWidth(density);
        unselectedPaint.setStrokeWidth(density);
        playbackPaint.setStrokeWidth(2 * density);
    }

    /** The last position: the number of frames. */
    public int maxPos() {
        return soundFile == null ? 0 : soundFile.getNumFrames();
    }

    private double framesPerSecond() {
        return soundFile == null ? 0 : (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * framesPerSecond() + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return secondsToFrames(seconds);
    }

    public double pixelsToSeconds(int pixels) {
        double fps = framesPerSecond();
        return fps == 0 ? 0 : pixels / fps;
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * framesPerSecond() / 1000.0 + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        double fps = framesPerSecond();
        return fps == 0 ? 0 : (int) (pixels * 1000.0 / fps + 0.5);
    }

    /** The selected range, in positions; offset is the first position shown. */
    public void setParameters(int start, int end, int offset) {
        this.selectionStart = start;
        this.selectionEnd = end;
        this.offset = offset;
    }

    /** Position of the play cursor, -1 for none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    /** 1 once playback passed the selection's end (the cursor is hidden), 0 while playing. */
    public void setPlayFinish(int playFinish) {
        this.playFinish = playFinish;
    }

    /** Where the layout gives no size (wrap_content), a waveform of 300 x 100 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (300 * density), widthMeasureSpec),
                resolveSize((int) (100 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null || getWidth() == 0) {
            return;
        }
        int[] gains = soundFile.getFrameGains();
        int frames = gains.length;
        int width = getWidth();
        int height = getHeight();
        float center = height / 2f;
        // Gains are roots of 16-bit samples, so at most 181.
        float scale = center / 181f;
        float framesPerPixel = (float) frames / width;
        for (int x = 0; x < width; x++) {
            int frame = offset + (int) (x * framesPerPixel);
            if (frame >= frames) {
                break;
            }
            float half = gains[frame] * scale;
            Paint paint = frame >= selectionStart && frame < selectionEnd ? selectedPaint : unselectedPaint;
            canvas.drawLine(x, center - half, x, center + half, paint);
        }
        if (playbackPos >= 0 && playFinish == 0 && framesPerPixel > 0) {
            float x = (playbackPos - offset) / framesPerPixel;
            canvas.drawLine(x, 0, x, height, playbackPaint);
        }
    }
}
