package com.brararen.idream.utils;

/**
 * What a guest was doing when the login screen was opened for them; the login screen gets the
 * value, so the code says which place asked.
 */
public enum OperationType {
    MINE_OTHER(1),
    MUSIC_OPERATION(2),
    MUSIC_BUY(3),
    CALENDAR(4);

    private final int value;

    OperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
