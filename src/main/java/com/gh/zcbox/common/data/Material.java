/*
 * Room entity and data holder in one. Each private field is a column that Room reads and writes
 * through its getter and setter pair. An object starts empty from the no-argument constructor and
 * is filled through the setters.
 */
package com.gh.zcbox.common.data;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A material as the API sends it and as the Material table stores it. status is 0 (not
 * downloaded), 1 (in use) or 2 (downloaded); pathList joins the copied file paths with "__,__".
 */
@Entity
public class Material {

    /**
     * The id is the row key, so two Material objects with the same id refer to one row.
     */
    @PrimaryKey
    @NonNull
    private String id;

    /**
     * Stored as a long. ActionTextView uses the same codes 0, 1 and 2 and adds 1001 and 1002 for
     * download states.
     */
    private long status;

    private String category;

    private String img;

    private String title;

    private String desc;

    private String type;

    private String warshipGirlName;

    private String resource;

    private String time;

    /**
     * A single column holding many paths. For example, "a/x.png__,__a/y.png" splits into two
     * paths.
     */
    private String pathList;

    /**
     * Room builds rows through this constructor and the setters.
     */
    public Material() {}

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWarshipGirlName() {
        return warshipGirlName;
    }

    public void setWarshipGirlName(String warshipGirlName) {
        this.warshipGirlName = warshipGirlName;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPathList() {
        return pathList;
    }

    public void setPathList(String pathList) {
        this.pathList = pathList;
    }
}
