/*
 * Read-only data holder whose only setter is setApps, which replaces the list reference without
 * copying.
 */
package com.solsavio.data;

import java.util.List;

/**
 * 活动: 完成活动中的应用激活后获得 ticket
 */
public class ActivityData {

    private String name;
    private String title;
    private String mem;
    private String end_date;
    private String complete;
    private RewardData ticket;
    private List<AppData> apps;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMem() {
        return mem;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getComplete() {
        return complete;
    }

    public RewardData getTicket() {
        return ticket;
    }

    public List<AppData> getApps() {
        return apps;
    }

    public void setApps(List<AppData> apps) {
        this.apps = apps;
    }
}
