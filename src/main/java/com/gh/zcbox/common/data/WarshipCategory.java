package com.gh.zcbox.common.data;

/**
 * A warship girl category as the API sends it: id, name and cover image URL.
 */
public class WarshipCategory {

    /**
     * No constructor or setter assigns these fields, so they stay null unless filled reflectively.
     */
    private String id;

    private String name;

    private String img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
