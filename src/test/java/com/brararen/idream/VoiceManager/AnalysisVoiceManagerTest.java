package com.brararen.idream.VoiceManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voicemanager library's rule: a loud stretch of regular, low bursts is snoring (type 1), one
 * of short syllables is talk (type 0), and quiet gives nothing; the clip lies in the ring buffer.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisVoiceManagerTest {

    private final byte[] ring = new byte[2621440];

    /** The events reported for the sound, handed over in the recorders' blocks of 32768 bytes. */
    private JSONArray identify(byte[] sound) throws Exception {
        AnalysisVoiceManager.initSnoreDreamTalkIdentify();
        AnalysisVoiceManager.setAudioBufferPointer(ring);
        AnalysisVoiceManager.setAudioStartTime(1000);
        JSONArray events = new JSONArray();
        for (int at = 0; at < sound.length; at += 32768) {
            byte[] block = Arrays.copyOfRange(sound, at, at + 32768);
            if (AnalysisVoiceManager.soundIdentify(block, at + 32768 >= sound.length)) {
                JSONArray result = new JSONObject(AnalysisVoiceManager.getJson()).getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    events.put(result.getJSONObject(i));
                }
            }
        }
        return events;
    }

    @Test
    public void loudRegularLowBurstsAreSnoringKeptInTheRingBuffer() throws Exception {
        byte[] snoring = TestSounds.snoring();

        JSONArray events = identify(snoring);

        assertEquals(1, events.length());
        JSONObject snore = events.getJSONObject(0);
        assertEquals("1", snore.getString("type"));
        assertEquals("1000", snore.getString("time"));
        // from the first breath to the end of the fifth: 15 s of 32000 bytes
        assertEquals(480000, snore.getInt("size"));
        int start = snore.getInt("startPointer");
        assertArrayEquals(Arrays.copyOfRange(snoring, start, start + 480000),
                Arrays.copyOfRange(ring, start, start + 480000));
        JSONObject night = new JSONObject(AnalysisVoiceManager.getJson()).getJSONObject("properties");
        assertEquals(5, night.getInt("snoreNumber"));
        assertEquals(15, night.getInt("snoreTotalTime"));
    }

    @Test
    public void shortUnevenSyllablesAreTalk() throws Exception {
        JSONArray events = identify(TestSounds.talk());

        assertEquals(1, events.length());
        assertEquals("0", events.getJSONObject(0).getString("type"));
    }

    @Test
    public void quietIsNothing() throws Exception {
        assertEquals(0, identify(TestSounds.silence(10)).length());
    }
}
