/*
 * register and unregister check isRegistered first, so a second register, or an unregister of an
 * object never registered, does nothing instead of reaching EventBus.
 */
package com.vallelia.veryfitpro.util;

import com.vallelia.veryfitpro.base.BaseMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's access to the default EventBus. post(int) wraps the code in a BaseMessage.
 */
public class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * E.g. post(300) sends a new BaseMessage(300) on the default bus.
     */
    public static void post(int type) {
        post(new BaseMessage(type));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
