package com.brararen.idream;

/**
 * The application under the name the oldest classes use; the same running application as
 * {@link SnailSleepApplication} and {@link SnailApplication}. The manifest registers this class.
 */
public class MusicApp extends SnailApplication {

    // members for the oldest classes
}
