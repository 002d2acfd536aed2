package com.brararen.idream.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The screens' event center: registers them on the app's EventBus so their @Subscribe methods get
 * the posted events. A screen without such methods has nothing to receive and is left out.
 */
public class EventManager {

    private static final EventManager instance = new EventManager();
    private final EventBus bus = EventBus.getDefault();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /** The closing subscriber's last call: nothing may reach it any more, even if unregister was skipped. */
    public void release(Object subscriber) {
        unregister(subscriber);
    }
}
