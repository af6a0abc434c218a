/*
 * Maps a material type to the external-storage directory that MaterialManager copies its files
 * into when the material is activated.
 */
package com.gh.zcbox.common.material;

import android.os.Environment;

/**
 * This class represents where materials should go.
 */
public class MaterialDirector {

    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zjsn/hot";
    private static final String modelPath = rootPath + "/model/";
    private static final String animationsPath = rootPath + "/ccbResources/animations/";
    private static final String audioPath = rootPath + "/audio/";
    private static final String live2dPath = rootPath + "/ccbResources/live2D";
    private static final String uiPath = rootPath + "/ccbResources/";
    private static final String rootSlashPath = rootPath + "/";

    /**
     * A null type gives rootPath without a trailing slash, while LINES gives the same folder with
     * one. CV and BGM share the audio folder, and LIVE2D's path alone lacks a trailing slash.
     * Every enum constant has a case, so for a non-null type the empty initial value is never
     * returned.
     */
    public static String getDirectoryFor(MaterialType type) {
        if (type == null) {
            return rootPath;
        }

        String result = "";
        switch (type) {
            case CV:
            case BGM:
                result = audioPath;
                break;
            case LINES:
                result = rootSlashPath;
                break;
            case GRAPH:
                result = modelPath;
                break;
            case CUTE:
                result = animationsPath;
                break;
            case UI:
                result = uiPath;
                break;
            case LIVE2D:
                result = live2dPath;
                break;
        }

        return result;
    }
}
