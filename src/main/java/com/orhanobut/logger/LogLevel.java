/*
 * Two-value logging switch: FULL or NONE, with nothing in between.
 */
package com.orhanobut.logger;

public enum LogLevel {
    FULL,

    NONE
}
