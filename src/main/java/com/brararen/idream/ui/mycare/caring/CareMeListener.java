package com.brararen.idream.ui.mycare.caring;

/** Told when the user turns down a friend's request to care for them. */
public interface CareMeListener {
    void cancelCare2(String friend, String careUnique);
}
