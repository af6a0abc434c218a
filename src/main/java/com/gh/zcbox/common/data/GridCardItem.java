/*
 * Plain holder for a grid card's id, title, description and icon, with no change notifications. An
 * icon can be given both as a URL string and as a drawable resource id. The no-argument
 * constructor leaves the strings null and the drawable id 0 until the setters fill them.
 */
package com.gh.zcbox.common.data;

public class GridCardItem {

    private String mTitle;

    private String mDescription;

    private String mIconUrl;

    private int mIconDrawable;

    private String mId;

    public GridCardItem() {}

    public GridCardItem(String id, String title, String description, String iconUrl, int iconDrawable) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mIconUrl = iconUrl;
        mIconDrawable = iconDrawable;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setIconDrawable(int iconDrawable) {
        mIconDrawable = iconDrawable;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getIconDrawable() {
        return mIconDrawable;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

}
