/*
 * Binder returned by TrafficService.onBind; it carries the service so that code in this package
 * can reach it.
 */
package com.solsavio.task;

import android.os.Binder;

public class TrafficBinder extends Binder {

    final TrafficService service;

    public TrafficBinder(TrafficService service) {
        this.service = service;
    }
}
