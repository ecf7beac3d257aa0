/*
 * Handlers sit in one static list, and a code request calls each of them directly on the caller's
 * thread before returning.
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SMSSDK (not served by any package registry): it keeps the registered event
 * handlers and answers a verification-code request as the provider does when the code has been
 * sent. No SMS leaves the device; the backend stand-in accepts any code of at least 4 digits.
 */
public class SMSSDK {

    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int RESULT_COMPLETE = -1;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** Asks for a code for phone: each registered handler hears at once that it was sent. */
    public static void getVerificationCode(String country, String phone) {
        List<EventHandler> current;
        synchronized (SMSSDK.class) {
            current = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler handler : current) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
        }
    }
}
