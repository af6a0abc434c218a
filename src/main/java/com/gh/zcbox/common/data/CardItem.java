/*
 * Observable card model for data binding that carries text, cover images, an icon list, a kind, an
 * id, a target URL and an optional game model. The setters for title, description, game model and
 * target URL call notifyPropertyChanged so bound views refresh. The remaining setters only store
 * the value, so a view bound to those fields shows the change only after some other notification.
 */
package com.gh.zcbox.common.data;

import android.databinding.BaseObservable;

import java.util.ArrayList;

public class CardItem extends BaseObservable {

    private String mTitle;
    private String mDesc;
    private String mCoverUrl;
    /**
     * Holds a local resource id set through setCoverUrl(int). It stays 0 until set and is
     * independent of mCoverUrl.
     */
    private int mLocalCoverUrl;
    private ArrayList<String> mIconUrlList;
    /**
     * Every constructor overwrites this default with its type argument.
     */
    private Type mType = Type.DEFAULT;
    private String mId;
    private String mTargetUrl;

    private GameModel mGameModel;

    public CardItem(String title, Type type) {
        mTitle = title;
        mType = type;
    }

    public CardItem(String title, String desc, Type type) {
        mTitle = title;
        mDesc = desc;
        mType = type;
    }

    public CardItem(String title, String desc, Type type, GameModel gameModel) {
        mTitle = title;
        mDesc = desc;
        mType = type;
        mGameModel = gameModel;
    }

    public void setTitle(String title) {
        mTitle = title;
        notifyPropertyChanged(6);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDesc(String desc) {
        mDesc = desc;
        notifyPropertyChanged(2);
    }

    public String getDesc() {
        return mDesc;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public int getLocalCoverUrl() {
        return mLocalCoverUrl;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this item. The
     * list is null until setIconUrlList is called.
     */
    public ArrayList<String> getIconUrlList() {
        return mIconUrlList;
    }

    public void setIconUrlList(ArrayList<String> iconUrl) {
        mIconUrlList = iconUrl;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setCoverUrl(String url) {
        mCoverUrl = url;
    }

    public void setCoverUrl(int localRes) {
        mLocalCoverUrl = localRes;
    }

    public GameModel getGameModel() {
        return mGameModel;
    }

    public void setGameModel(GameModel gameModel) {
        mGameModel = gameModel;
        notifyPropertyChanged(3);
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
        notifyPropertyChanged(5);
    }

    public enum Type {
        ONE_KEY, GENERAL_UI, GENERAL_BGM, TUTORIAL, WARSHIP, DEFAULT;
    }


}
