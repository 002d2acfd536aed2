// Stand-in for Mob's SMSSDK (not served by any registry). No text message can be sent from here:
// the code requests and code checks are kept (getRequests), and every registered handler hears
// that the request failed (RESULT_ERROR with a Throwable whose message is the JSON error the
// handlers read): no code could be sent (status 500), and a typed code is not one this service
// sent (status 468). The screens then send and check the code through the app's own server
// (/snail/v1/sms/sendSms, verifySms).
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    /** The result a handler would be given for a finished event (none is given here). */
    public static final int RESULT_COMPLETE = -1;
    /** The events a handler tells apart: a code was sent, a typed code was checked. */
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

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

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** Asks for a code to be sent to the phone: kept as "code:+country phone". */
    public static void getVerificationCode(String country, String phone) {
        requests.add("code:+" + country + " " + phone);
        fail(EVENT_GET_VERIFICATION_CODE, 500, "the SMS service cannot be reached");
    }

    /** Asks for the code the user typed to be checked: kept as "check:+country phone code". */
    public static void submitVerificationCode(String country, String phone, String code) {
        requests.add("check:+" + country + " " + phone + " " + code);
        fail(EVENT_SUBMIT_VERIFICATION_CODE, 468, "the code was not sent by this service");
    }

    private static void fail(int event, int status, String detail) {
        Throwable error = new IllegalStateException("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
        for (EventHandler handler : new ArrayList<>(handlers)) {
            handler.afterEvent(event, RESULT_ERROR, error);
        }
    }

    public static List<String> getRequests() {
        return requests;
    }

    public static List<EventHandler> getHandlers() {
        return handlers;
    }

    /** The result a handler is given for a failed event. */
    public static final int RESULT_ERROR = 0;
}
