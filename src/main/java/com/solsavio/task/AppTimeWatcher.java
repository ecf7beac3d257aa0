/*
 * Polling loop for AppTimeService. Each second it opens a timing period when the app comes to the
 * foreground. When the app leaves, it reports the elapsed minutes and closes the period by zeroing
 * startTime.
 */
package com.solsavio.task;

import com.solsavio.net.HttpEngine;
import com.solsavio.util.ActionType;

class AppTimeWatcher implements Runnable {
    private final AppTimeService service;

    AppTimeWatcher(AppTimeService service){
        this.service = service;
    }

    @Override
    public void run() {
        while(service.running) {
            try {
                // An interrupt is only logged; the loop keeps going until running is false.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (service.isAppForeground()){
                if (service.startTime == 0){
                    service.startTime = System.currentTimeMillis();
                }
            }else {
                if (service.startTime != 0) {
                    // Minutes are rounded up: 150 000 ms gives 2.5, reported as 3, and even 1 s
                    // reports 1.
                    HttpEngine.getInstance().userActionReport(service, ActionType.ACTION_TIME.ordinal() + 1,
                            String.valueOf(Double.valueOf(Math.ceil((System.currentTimeMillis() - service.startTime) / 1000.0 / 60)).intValue()), service);
                    service.startTime = 0;
                }
            }
        }
    }
}
