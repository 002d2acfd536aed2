/*
 * Checks CrcCheck's two file checksums, each taken from a skip offset to the end: an XOR byte and
 * a CRC32. A missing file checks to 0 under both. Each file is written into a JUnit temporary
 * folder that is removed after each test.
 */
package com.brararen.idream.Myutils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class CrcCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the bytes to a new temporary file and returns its absolute path, the form CrcCheck
     * takes.
     */
    private String write(byte[] bytes) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void theCheckByteIsTheXorOfTheBytesAfterTheSkip() throws Exception {
        String path = write(new byte[]{(byte) 0xFF, 0x12, 0x34});

        // Skipping 1 byte gives 0x12 ^ 0x34 = 0x26. Skipping none also folds in 0xFF, giving 0xD9.
        assertEquals(0x26, CrcCheck.checkFile(path, 1));
        assertEquals(0xFF ^ 0x26, CrcCheck.checkFile(path, 0));
    }

    @Test
    public void theCrc32CoversTheBytesAfterTheSkipAlone() throws Exception {
        byte[] content = {1, 2, 3, 4, 5};
        String path = write(content);
        CRC32 expected = new CRC32();
        // Offset 2, length 3 covers the bytes 3, 4 and 5: the part left after a skip of 2.
        expected.update(content, 2, 3);

        // CRC32 reports an unsigned value as a long; the int cast keeps its low 32 bits for the
        // comparison.
        assertEquals((int) expected.getValue(), CrcCheck.checkFile32Bit(path, 2));
    }

    @Test
    public void aMissingFileChecksToZero() {
        // Nothing is ever written at this path.
        String path = folder.getRoot() + "/missing.bin";

        assertEquals(0, CrcCheck.checkFile(path, 0));
        assertEquals(0, CrcCheck.checkFile32Bit(path, 0));
    }
}
