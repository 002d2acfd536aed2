/*
 * Decodes an audio file with MediaExtractor and MediaCodec into one growing byte buffer of PCM,
 * then reads it as little-endian 16-bit samples with channels interleaved. create is the only way
 * to get an instance, so every instance that reaches a caller has finished decoding. After
 * decoding, computeGains reduces each frame to one gain for the waveform, and writeFile copies a
 * frame range out behind a WAV header built from the decoded rate and channel count.
 */
package com.brararen.idream.ui.widget.waveview.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.brararen.idream.snailsleep_sdk.Internal.WavHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An audio file decoded to 16-bit PCM for the clip screen. The samples are cut into frames of
 * SAMPLES_PER_FRAME samples; each frame's gain (its loudest sample, all channels) draws one step
 * of the waveform. writeFile saves a run of frames as a WAV file.
 */
public class SoundFile {

    /** Samples (per channel) in one waveform frame. */
    public static final int SAMPLES_PER_FRAME = 1024;

    /** Told how far decoding is (0 to 1); returning false stops it. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * Set from the track format first and overwritten if the decoder reports a different output
     * format.
     */
    private int sampleRate;
    private int channels;
    private int numSamples;
    private ShortBuffer samples;
    private int numFrames;
    private int[] frameGains;

    /**
     * Private so that instances come only from create.
     */
    private SoundFile() {
    }

    /**
     * Decodes the file at path. Returns null when the file is missing, has no audio track, or the
     * listener stopped the decoding.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        if (!soundFile.decode(file, listener)) {
            return null;
        }
        return soundFile;
    }

    private boolean decode(File file, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(file.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            extractor.release();
            throw e;
        }
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            // The first track whose type starts with "audio/" is decoded; any other tracks are
            // ignored.
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = trackFormat;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            return false;
        }
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
            throw e;
        }

        // Starts at 1 MiB and grows as decoded output arrives.
        ByteBuffer pcm = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        try {
            while (!outputDone) {
                if (!inputDone) {
                    // Waits up to 10 ms for a free input buffer; a negative index means none yet,
                    // and the loop tries again.
                    int inIndex = codec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer in = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(in, 0);
                        // A negative size means the extractor has no more data; an empty buffer
                        // flagged end of stream is queued so the decoder drains and later flags
                        // its own output, which ends the loop.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(inIndex, 0, size, time, 0);
                            extractor.advance();
                            // Progress is the sample time over the track duration and is skipped
                            // when the duration is unknown (0); a false answer returns at once,
                            // and the finally block still releases the codec and extractor.
                            if (listener != null && durationUs > 0
                                    && !listener.reportProgress((double) time / durationUs)) {
                                return false;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer out = codec.getOutputBuffer(outIndex);
                    if (info.size > 0 && out != null) {
                        // Grows to twice what is needed: at position 1,048,000 with 4,096 bytes
                        // arriving, the new buffer holds (1,048,000 + 4,096) * 2 bytes, and the
                        // old contents are copied in first.
                        if (pcm.remaining() < info.size) {
                            ByteBuffer bigger = ByteBuffer.allocate((pcm.position() + info.size) * 2);
                            pcm.flip();
                            bigger.put(pcm);
                            pcm = bigger;
                        }
                        // Only the valid range of the output buffer, from info.offset for
                        // info.size bytes, is copied.
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        pcm.put(out);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
            }
        } finally {
            // Runs on every exit from the loop, including the early return on cancel and any
            // exception.
            codec.stop();
            codec.release();
            extractor.release();
        }
        pcm.flip();
        // A new ByteBuffer is big-endian, and asShortBuffer takes the order in force when it is
        // called, so this order must be set first.
        pcm.order(ByteOrder.LITTLE_ENDIAN);
        samples = pcm.asShortBuffer();
        // Counted per channel: 88,200 shorts in stereo give 44,100 samples, one second at 44,100
        // Hz.
        numSamples = samples.limit() / channels;
        computeGains();
        return true;
    }

    private void computeGains() {
        // Rounds up, so a partial last frame counts: 2,500 samples give (2500 + 1023) / 1024 = 3
        // frames, the last covering 452 samples.
        numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            int gain = 0;
            // Indexes count interleaved shorts, hence the multiplication by channels; the last
            // frame is cut at the buffer's limit.
            int first = frame * SAMPLES_PER_FRAME * channels;
            int last = Math.min(samples.limit(), first + SAMPLES_PER_FRAME * channels);
            for (int i = first; i < last; i++) {
                gain = Math.max(gain, Math.abs((int) samples.get(i)));
            }
            // The square root compresses the range, so a peak of 32,768 gives 181 and a peak of
            // 100 gives 10.
            frameGains[frame] = (int) Math.sqrt(gain);
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getNumSamples() {
        return numSamples;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumFrames() {
        return numFrames;
    }

    /** Gain of each frame, 0 to 181 (the root of the loudest sample). */
    public int[] getFrameGains() {
        // The stored array itself, so changes made by a caller change the gains this object holds.
        return frameGains;
    }

    /** The decoded samples, channels interleaved. */
    public ShortBuffer getSamples() {
        // The duplicate shares the sample data but has its own position and limit, so a reader
        // cannot move this object's buffer.
        return samples.duplicate();
    }

    /** Writes numFrames frames from startFrame on as a 16-bit PCM WAV file. */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        // Negative arguments count as 0 and the end is cut at the last sample; a start past the
        // end gives count 0 and a file with only a header.
        int first = Math.max(0, startFrame) * SAMPLES_PER_FRAME * channels;
        int last = Math.min(samples.limit(), first + Math.max(0, numFrames) * SAMPLES_PER_FRAME * channels);
        int count = Math.max(0, last - first);
        WavHeader header = new WavHeader();
        header.audioFormat = 1;
        header.channels = (short) channels;
        header.sampleRate = sampleRate;
        header.bitsPerSample = 16;
        header.blockAlign = (short) (channels * 2);
        // For startFrame 10, numFrames 5 in stereo: first = 20,480, last = 30,720, count = 10,240
        // shorts, dataSize = 20,480 bytes and riffSize = 20,516.
        header.byteRate = sampleRate * channels * 2;
        header.dataSize = count * 2;
        // In the PCM WAV layout the RIFF size is the data size plus 36 bytes for "WAVE", the
        // 24-byte fmt chunk and the data chunk header.
        header.riffSize = 36 + header.dataSize;
        header.fmtSize = 16;
        ByteBuffer data = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = first; i < last; i++) {
            data.putShort(samples.get(i));
        }
        // Closed in the finally block even when a write fails.
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            out.write(header.toBytes());
            out.write(data.array());
        } finally {
            out.close();
        }
    }
}
