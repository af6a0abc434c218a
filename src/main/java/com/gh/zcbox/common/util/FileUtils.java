package com.gh.zcbox.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * File system helpers for material files. Paths are absolute.
 */
public class FileUtils {

    /**
     * Creates the directory and any missing parents.
     *
     * @return true if the directory exists afterwards
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // isDirectory is tested first because mkdirs returns false for a directory that already
        // exists. A plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * @return the names of the entries directly inside the directory, or null if it is not a
     * directory
     */
    public static String[] listFileNames(String path) {
        // File.list also returns null on an I/O error, not only for a path that is not a
        // directory.
        return new File(path).list();
    }

    /**
     * Copies every file under srcPath into destPath, keeping the sub-directory layout and
     * overwriting files that are already there.
     *
     * @param copiedFiles   receives the absolute path of each file written under destPath; may be null
     * @param deleteSource  true to delete each source file once it is copied (a move), false to keep
     *                      the source
     * @return true if every file was copied
     */
    public static boolean copyDirectory(String srcPath, String destPath, ArrayList<String> copiedFiles,
                                       boolean deleteSource) {
        // The srcPath directory itself is never deleted, even when deleteSource is true.
        return copyDirectory(new File(srcPath), new File(destPath), copiedFiles, deleteSource);
    }

    private static boolean copyDirectory(File srcDir, File destDir, ArrayList<String> copiedFiles,
                                         boolean deleteSource) {
        File[] children = srcDir.listFiles();
        // A missing or unreadable source fails before anything is created at destPath.
        if (children == null) return false;
        if (!destDir.isDirectory() && !destDir.mkdirs()) return false;

        boolean success = true;
        for (File child : children) {
            File target = new File(destDir, child.getName());
            if (child.isDirectory()) {
                // &= keeps the loop going after a failed sub-directory, so as much as possible is
                // still copied.
                success &= copyDirectory(child, target, copiedFiles, deleteSource);
                // This only succeeds once the sub-directory is empty. After a failed copy its
                // remaining files keep it in place.
                if (deleteSource) child.delete();
            } else if (copyFile(child, target)) {
                if (copiedFiles != null) copiedFiles.add(target.getAbsolutePath());
                // A source file is deleted only after its copy succeeded, so a failed copy never
                // loses the file.
                if (deleteSource) child.delete();
            } else {
                success = false;
            }
        }
        return success;
    }

    private static boolean copyFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            // FileOutputStream truncates an existing dest, which is how files get overwritten.
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both paths. Either stream can still be null if opening failed.
            CloseUtils.closeAll(in, out);
        }
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @return true if nothing is left at the path
     */
    public static boolean deleteFile(File file) {
        // Behaves the same as deleteRecursively.
        return deleteRecursively(file);
    }

    /**
     * Deletes the file or directory and, for a directory, everything below it.
     *
     * @return true if nothing is left at the path
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // Failures on children are ignored, but the final delete then fails on a non-empty
        // directory and the result reports it.
        return file.delete() || !file.exists();
    }
}
