/*
 * Checks that AudioSpilt.splitFile turns a .tab index and its .pcm recording into WAV clips and
 * dreamRecord rows. Each test builds 32-byte index records by hand, writes the pair into a
 * temporary folder, runs the split, then reads back the database rows and the WAV written under
 * SNORE_TALK_PATH. The setup reopens the DAO factory for each test's Application and empties the
 * table, so the row counts are exact.
 */
package com.brararen.idream.AudioUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioSpiltTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * daoMaster is a static field, so it is cleared by reflection before initSleepDaoFactory,
     * which then starts with no master for this test's Application. deleteAll empties the table
     * for the counts below.
     */
    @Before
    public void openTheDatabaseOfThisTestsApplication() throws Exception {
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(RuntimeEnvironment.getApplication());
        SleepDaoFactory.dreamRecordDao.deleteAll();
    }

    /**
     * Writes value little-endian over four bytes, lowest first: 2017 (0x7E1) becomes E1 07 00 00.
     */
    private static void putIntLE(byte[] bytes, int at, int value) {
        for (int k = 0; k < 4; k++) bytes[at + k] = (byte) (value >> (8 * k));
    }

    /** One 32-byte index record: type, date and time, year, where the clip starts and its length. */
    private static void record(byte[] tab, int at, int type, int start, int length, int flag) {
        // Bytes 6-7, 20-27, 29 and 31 stay zero. The type is written again at 28 and the flag at
        // 30.
        tab[at] = (byte) type;
        tab[at + 1] = 3;    // month
        tab[at + 2] = 5;    // day
        tab[at + 3] = 23;   // hour
        tab[at + 4] = 40;   // minute
        tab[at + 5] = 10;   // second
        putIntLE(tab, at + 8, 2017);
        putIntLE(tab, at + 12, start);
        putIntLE(tab, at + 16, length);
        tab[at + 28] = (byte) type;
        tab[at + 30] = (byte) flag;
    }

    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    @Test
    public void indexedClipsBecomeWavFilesAndRecords() throws Exception {
        File dir = folder.newFolder("audio");
        byte[] tab = new byte[4096];
        record(tab, 0, 1, 0, 3 * 32000, 1);     // a 3 s snore clip
        record(tab, 32, 2, 0, 32000, 1);        // type 2 (noise) is left alone
        record(tab, 64, 0, 0, 32000, 0);        // not flagged for processing
        // Both files share the 14-digit name, which becomes the sleep ID 2017-03-05 23:00:00. The
        // .pcm holds 4 s of zero bytes, enough for the 3 s clip.
        write(new File(dir, "20170305230000.tab"), tab);
        write(new File(dir, "20170305230000.pcm"), new byte[4 * 32000]);

        assertTrue(AudioSpilt.splitFile(dir.getAbsolutePath()));

        List<dreamRecord> records = SleepDaoFactory.dreamRecordDao.loadAll();
        // Only the first record gives a row. Its duration of 3 matches 96000 bytes at 32000 bytes
        // a second, and sleepVoice-20170305234010 is built from the record's year, month, day,
        // hour, minute and second.
        assertEquals(1, records.size());
        dreamRecord clip = records.get(0);
        assertEquals(1, (int) clip.getDreamID());
        assertEquals(3, (int) clip.getDuration());
        assertEquals("2017-03-05 23:00:00", clip.getSleepID());
        assertEquals("sleepVoice-20170305234010", clip.getDreamData());
        // The WAV is filed under a year-and-month folder, 201703. It holds a 44-byte header plus
        // the 96000 clip bytes.
        File wav = new File(SnailApplication.SNORE_TALK_PATH + "/201703/" + clip.getDreamData());
        assertEquals(44 + 3 * 32000, wav.length());
    }

    @Test
    public void aClipIsCutFromWhereItsRecordSaysItStarts() throws Exception {
        File dir = folder.newFolder("audio");
        byte[] tab = new byte[4096];
        // the recording begins 512 * 1160 bytes into the pillow's flash, so this clip starts at 32000
        record(tab, 0, 1, 512 * 1160 + 32000, 32000, 1);
        write(new File(dir, "20170305230000.tab"), tab);
        // The .pcm is 64000 bytes: the first 32000 are zero and the rest are 7, so a clip cut from
        // the wrong place would begin with zeros.
        byte[] pcm = new byte[2 * 32000];
        Arrays.fill(pcm, 32000, pcm.length, (byte) 7);
        write(new File(dir, "20170305230000.pcm"), pcm);

        assertTrue(AudioSpilt.splitFile(dir.getAbsolutePath()));

        dreamRecord clip = SleepDaoFactory.dreamRecordDao.loadAll().get(0);
        // The start is 625920 (593920 + 32000), so the cut begins at .pcm offset 32000. That makes
        // the first data byte after the 44-byte header, and the last byte, both 7.
        byte[] wav = Files.readAllBytes(new File(SnailApplication.SNORE_TALK_PATH + "/201703/" + clip.getDreamData()).toPath());
        assertEquals(44 + 32000, wav.length);
        assertEquals(7, wav[44]);
        assertEquals(7, wav[wav.length - 1]);
    }
}
