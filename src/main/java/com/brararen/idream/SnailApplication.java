package com.brararen.idream;

/**
 * The application under the name the older classes use. It is the same running application as
 * {@link SnailSleepApplication}: static calls through this name reach the one instance.
 */
public class SnailApplication extends SnailSleepApplication {

    // members for the older classes: lower layers

    // members for the older classes: activity, pager, view folders

    @Override
    public void onCreate() {
        super.onCreate();
        // set up for the older classes: lower layers

        // set up for the older classes: activity, pager, view folders
    }
}
