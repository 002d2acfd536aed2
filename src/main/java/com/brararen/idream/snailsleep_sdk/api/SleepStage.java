/*
 * Lists the sleep stages: empty, deep sleep, light sleep and wake.
 */
package com.brararen.idream.snailsleep_sdk.api;

public enum  SleepStage {
    EMPTY(),
    DEEP_SLEEP(),
    LIGHT_SLEEP(),
    WAKE();

}
