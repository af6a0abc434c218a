// Stand-in for the channel reader com.leon.channel (not served here): only what this app calls.
package com.leon.channel.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** Reads the install channel recorded, as plain text, in the zip comment of the app's installed package file. */
public class ChannelReaderUtil {

    /** The channel, or null when there is no package file, it is not a zip, or its comment is empty. */
    public static String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(path)) {
            String comment = zip.getComment();
            return comment == null || comment.isEmpty() ? null : comment;
        } catch (IOException e) {
            return null;
        }
    }
}
