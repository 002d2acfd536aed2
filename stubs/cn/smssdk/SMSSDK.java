// Stand-in for Mob's SMSSDK (not served by any registry). No text message can be sent from here:
// the code requests and code checks are only kept (getRequests), and no handler hears an answer.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final List<String> requests = new ArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Asks for a code to be sent to the phone: kept as "code:+country phone". */
    public static void getVerificationCode(String country, String phone) {
        requests.add("code:+" + country + " " + phone);
    }

    /** Asks for the code the user typed to be checked: kept as "check:+country phone code". */
    public static void submitVerificationCode(String country, String phone, String code) {
        requests.add("check:+" + country + " " + phone + " " + code);
    }

    public static List<String> getRequests() {
        return requests;
    }

    public static List<EventHandler> getHandlers() {
        return handlers;
    }
}
