// Stand-in for the LAME JNI wrapper (net.sourceforge.lame.Lame and its libmp3lame .so), which no
// registry serves: the encoding is handed to jump3r (de.sciss:jump3r), a Java port of LAME, run as
// the lame command line would be (wav in, mp3 out).
package net.sourceforge.lame;

import de.sciss.jump3r.Main;

public class Lame {

    /** 1 when the wav was encoded to the mp3 path, 0 when it could not be (missing or not a wav). */
    public static int convertmp3(String wavPath, String mp3Path) {
        try {
            return new Main().run(new String[]{"--quiet", "--noreplaygain", wavPath, mp3Path}) == 0 ? 1 : 0;
        } catch (Exception notEncoded) {
            return 0;
        }
    }
}
