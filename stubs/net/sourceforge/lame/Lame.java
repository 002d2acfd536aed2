// Stand-in for the LAME JNI wrapper (net.sourceforge.lame.Lame and its libmp3lame .so), which no
// registry serves. It encodes nothing: every conversion answers 0 (not converted), so the callers
// keep their wav files; it keeps the last request it was asked for.
package net.sourceforge.lame;

public class Lame {

    /** The wav and mp3 paths of the last convertmp3 call. */
    public static String lastInput;
    public static String lastOutput;

    /** 1 when the wav was encoded to the mp3 path; this stand-in always answers 0. */
    public static int convertmp3(String wavPath, String mp3Path) {
        lastInput = wavPath;
        lastOutput = mp3Path;
        return 0;
    }
}
