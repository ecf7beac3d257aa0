/*
 * Read-only holder for one banner slot: position, module, title and the BannerData item.
 */
package com.solsavio.data;

/**
 * 一个位置上的banner: position 分组, module 决定显示方式
 */
public class ParentBannerData {

    private String position;
    private String module;
    private String title;
    private BannerData item;

    public String getPosition() {
        return position;
    }

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public BannerData getItem() {
        return item;
    }
}
