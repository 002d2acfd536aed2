package com.brararen.idream.ui.widget.waveview.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ShortBuffer;

/**
 * Plays the decoded samples of a SoundFile through an AudioTrack, from any position in
 * milliseconds. The listener hears onCompletion when the samples run out.
 */
public class AudioPlayer {

    public interface PlaybackListener {
        void onCompletion();
    }

    private final ShortBuffer samples;
    private final int sampleRate;
    private final int channels;
    private final int numSamples;
    private final AudioTrack audioTrack;
    private final short[] buffer;
    private volatile int playbackStart;   // first sample of the current play, per channel
    private volatile boolean keepPlaying;
    private Thread playThread;
    private PlaybackListener listener;

    public AudioPlayer(SoundFile soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        channels = soundFile.getChannels();
        numSamples = soundFile.getNumSamples();
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // At least one second of audio in the track's buffer.
        int bufferSize = Math.max(minBufferSize, sampleRate * channels * 2);
        buffer = new short[bufferSize / 2];
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                stop();
                if (listener != null) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
            }
        });
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    private boolean isPaused() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    /** Starts (or resumes) playing from the position set by seekTo. */
    public void start() {
        if (isPlaying()) {
            return;
        }
        keepPlaying = true;
        // The head counts from 0 at each start, so the end marker is set relative to playbackStart.
        audioTrack.setNotificationMarkerPosition(Math.max(1, numSamples - 1 - playbackStart));
        audioTrack.play();
        playThread = new Thread() {
            @Override
            public void run() {
                int position = playbackStart * channels;
                while (keepPlaying && position < numSamples * channels) {
                    int count = Math.min(buffer.length, numSamples * channels - position);
                    for (int i = 0; i < count; i++) {
                        buffer[i] = samples.get(position + i);
                    }
                    position += count;
                    audioTrack.write(buffer, 0, count);
                }
            }
        };
        playThread.start();
    }

    /** Stops where it is; the next start goes on from here. */
    public void pause() {
        if (isPlaying()) {
            int position = currentSample();
            halt();
            playbackStart = position;
        }
    }

    public void stop() {
        if (isPlaying() || isPaused()) {
            halt();
        }
    }

    private void halt() {
        keepPlaying = false;
        audioTrack.pause();
        audioTrack.flush();
        joinPlayThread();
        audioTrack.stop();
    }

    public void release() {
        stop();
        audioTrack.release();
    }

    /** Moves the play position to msec milliseconds; a playing track goes on from there. */
    public void seekTo(int msec) {
        boolean wasPlaying = isPlaying();
        stop();
        playbackStart = (int) (msec * (sampleRate / 1000.0));
        if (playbackStart > numSamples) {
            playbackStart = numSamples;
        }
        if (wasPlaying) {
            start();
        }
    }

    /** Position in milliseconds. */
    public int getCurrentPosition() {
        return (int) (currentSample() * (1000.0 / sampleRate));
    }

    private int currentSample() {
        return playbackStart + audioTrack.getPlaybackHeadPosition();
    }

    private void joinPlayThread() {
        if (playThread != null && playThread != Thread.currentThread()) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        playThread = null;
    }
}
