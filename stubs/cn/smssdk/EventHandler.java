/*
 * Every afterEvent here is empty, so a handler reacts only through a subclass's override.
 */
package cn.smssdk;

/**
 * Stand-in for SMSSDK's event handler (not served by any package registry). Registered with
 * {@link SMSSDK#registerEventHandler}; {@link #afterEvent} gets the outcome of each request:
 * event 2 is a code request, result -1 means it completed.
 */
public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
