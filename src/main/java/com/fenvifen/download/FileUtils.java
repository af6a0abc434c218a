package com.fenvifen.download;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @return true if nothing is left at the path
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // The children go first because File.delete fails on a directory that is not empty. A path
        // that is already gone counts as success.
        return file.delete() || !file.exists();
    }
}
