/*
 * Callback that CountdownTask calls with each count it publishes, and with 0 when the countdown is
 * cancelled.
 */
package com.solsavio.task;

public interface CountdownListener {
    public void onTick(int count);
}
