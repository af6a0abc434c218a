package com.gh.zcbox.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A warship girl as the API sends it. category holds the name of the category she belongs to.
 * Parcelable so a list of girls can travel in an Intent.
 */
public class WarshipGirl implements Parcelable {

    private String id;

    private String name;

    private String category;

    private String icon;

    public WarshipGirl() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The two methods must change
     * together.
     */
    protected WarshipGirl(Parcel in) {
        id = in.readString();
        name = in.readString();
        category = in.readString();
        icon = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The card's id and title are the girl's id and name, its icon URL is her icon.
     */
    public GridCardItem toGridCardItem() {
        return new GridCardItem(id, name, null, icon, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the parcel constructor reads these four strings back in this same
        // sequence.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(icon);
    }

    /**
     * Android looks this field up by name to rebuild a WarshipGirl from a parcel.
     */
    public static final Creator<WarshipGirl> CREATOR = new Creator<WarshipGirl>() {
        @Override
        public WarshipGirl createFromParcel(Parcel in) {
            return new WarshipGirl(in);
        }

        @Override
        public WarshipGirl[] newArray(int size) {
            return new WarshipGirl[size];
        }
    };
}
