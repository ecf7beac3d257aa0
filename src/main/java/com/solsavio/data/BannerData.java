/*
 * Seven string fields with getters only; having no setters or arguments in its constructor, its
 * fields stay null unless filled by reflection.
 */
package com.solsavio.data;

public class BannerData {

    private String id;
    private String type;
    private String image;
    private String url;
    private String title;
    private String caption;
    private String tag;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public String getTag() {
        return tag;
    }
}
