/*
 * Checks that ConvertReport.converReport turns a binary pillow report file into a JSON array of
 * timed statuses. Each test writes raw bytes to a temporary file with write and passes its path.
 * The expected layout is an eight-byte date header followed by four-byte records of hour, minute,
 * second and status.
 */
package com.brararen.idream.SleepManage;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConvertReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This always creates report.bin in the rule's fresh folder, so a test may call it only once,
     * because TemporaryFolder.newFile throws if the name already exists.
     */
    private String write(byte[] bytes) throws Exception {
        File file = folder.newFile("report.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aPillowReportBecomesTimedStatuses() throws Exception {
        // year 2016 little-endian, 2016-03-05, two pad bytes, then hour/minute/second/status
        String path = write(new byte[]{
                (byte) 0xE0, 0x07, 0, 0, 3, 5, 0, 0,
                22, 40, 0, 1,
                23, 10, 5, 2});

        JSONArray report = ConvertReport.converReport(path);

        assertEquals(2, report.length());
        // The record's hour, minute and second are joined to the header's date, and the status
        // byte becomes the "data" value.
        assertEquals("2016-03-05 22:40:00", report.getJSONObject(0).getString("time"));
        assertEquals(1, report.getJSONObject(0).getInt("data"));
        assertEquals("2016-03-05 23:10:05", report.getJSONObject(1).getString("time"));
        assertEquals(2, report.getJSONObject(1).getInt("data"));
    }

    @Test
    public void aRecordBeforeTheFirstFallsOnTheNextDay() throws Exception {
        // The second record (01:05:30) comes earlier on the clock than the first (23:10), so it is
        // read as after midnight, and the date rolls over the month's end from 03-31 to 04-01.
        String path = write(new byte[]{
                (byte) 0xE0, 0x07, 0, 0, 3, 31, 0, 0,
                23, 10, 0, 1,
                1, 5, 30, 3});

        JSONArray report = ConvertReport.converReport(path);

        assertEquals("2016-04-01 01:05:30", report.getJSONObject(1).getString("time"));
    }

    @Test
    public void anAllZeroRecordEndsTheReport() throws Exception {
        // The zero record stops the reading, so the 23:00 record written after it is never
        // returned.
        String path = write(new byte[]{
                (byte) 0xE0, 0x07, 0, 0, 3, 5, 0, 0,
                22, 40, 0, 1,
                0, 0, 0, 0,
                23, 0, 0, 2});

        assertEquals(1, ConvertReport.converReport(path).length());
    }

    @Test
    public void aMissingFileGivesAnEmptyReport() {
        // No file is written here, and the converter is expected to return an empty array rather
        // than throw.
        assertEquals(0, ConvertReport.converReport(folder.getRoot() + "/none.bin").length());
    }
}
