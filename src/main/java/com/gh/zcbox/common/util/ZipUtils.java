package com.gh.zcbox.common.util;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts zip entries under a destination directory and returns the files it wrote or created.
 */
public class ZipUtils {

    /**
     * Unzip files
     *
     * @param zipFilePath file path of zip file (absolute path)
     * @param destPath path where unzipped files are sent to (absolute path)
     * @return the unzipped file list
     * @throws IOException
     * @throws NullPointerException
     */
    public static List<File> unzip(final String zipFilePath, final String destPath) throws IOException, NullPointerException {
        return unzip(zipFilePath, destPath, null);
    }

    /**
     * Unzip files
     *
     * @param zipFilePath file path of zip file (absolute path)
     * @param destPath path where unzipped files are sent to (absolute path)
     * @param include include String (filter)
     * @return the unzipped file list
     * @throws IOException
     * @throws NullPointerException
     */
    public static List<File> unzip(final String zipFilePath, final String destPath, final String include) throws IOException, NullPointerException {
        // Blank paths become null, so this returns null instead of throwing.
        return unzip(toFile(zipFilePath), toFile(destPath), include);
    }

    /**
     * Unzip files
     *
     * @param zipFile file of zip file
     * @param destDir directory where unzipped files are sent to
     * @param include include String (filter)
     * @return the unzipped file list
     * @throws IOException
     * @throws NullPointerException
     */
    public static List<File> unzip(final File zipFile, final File destDir, final String include) throws IOException, NullPointerException {
        if (zipFile == null || destDir == null)
            return null;

        List<File> files = new ArrayList<>();
        ZipFile zip;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // ISO-8859-1 maps every byte to a character, so entry names that are not valid UTF-8
            // still decode. Before N the default constructor decodes names as UTF-8.
            zip = new ZipFile(zipFile, Charset.forName("ISO-8859-1"));//设置编码方式
        } else {
            zip = new ZipFile(zipFile);
        }

        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            ZipEntry entry;
            String name;

            if (isBlank(include)) {// without filter
                while (entries.hasMoreElements()) {
                    entry = entries.nextElement();
                    name = entry.getName();
                    // A false result stops the loop, and the files handled so far are still returned.
                    if (!extractEntry(destDir, files, zip, entry, name)) break;
                }
            } else {// with filter
                while (entries.hasMoreElements()) {
                    entry = entries.nextElement();
                    name = entry.getName();
                    // Substring match anywhere in the entry path. For example, include "img" also
                    // matches "a/img2/x.png".
                    if (name.contains(include)){
                        if (!extractEntry(destDir, files, zip, entry, name)) break;
                    }
                }
            }
        } finally {
            zip.close();
        }
        return files;
    }

    private static boolean extractEntry(File destDir, List<File> files, ZipFile zip, ZipEntry entry, String name) throws IOException {
        // Entry names may hold segments such as "../". The canonical check below skips any that
        // resolve outside destDir and moves on to the next entry.
        String outPath = (destDir + File.separator + name);
        File file = new File(outPath);
        if (!isInsideDirectory(destDir, file)) return true;
        // Added before creation and copying, so after a false return the list ends with the entry
        // that failed.
        files.add(file);
        if (entry.isDirectory()) {
            if (!ensureDirectory(file)) {
                return false;
            }
        } else {
            // An existing regular file is reused and overwritten by the stream below.
            if (!createFile(file)) return false;
            InputStream in = null;
            BufferedOutputStream out = null;
            try {
                in = new BufferedInputStream(zip.getInputStream(entry));
                out = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                CloseUtils.closeAll(in, out);
            }
        }
        return true;
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(dirPath)) return true;
        // The trailing separator keeps a sibling such as "/a/bc" from passing as inside "/a/b".
        // destDir itself counts as inside.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    //判断文件夹/文件创建情况
    private static boolean ensureDirectory(File dir) {
        // An existing path that is not a directory returns false.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    //判断新文件是否创建成功
    private static boolean createFile(File file) {
        if (file == null) return false;
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDirectory(file.getParentFile())) return false;
        try {
            // Returns false if another process created the file after the exists() check.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static File toFile(final String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * True for null, empty, or all-whitespace strings.
     */
    private static boolean isBlank(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
