/*
 * Name and URL pair; the one-argument constructor sets only the name and leaves url null.
 */
package com.solsavio.data;

public class AppCategoryData {

    private String name;
    private String url;

    public AppCategoryData() {
    }

    public AppCategoryData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
