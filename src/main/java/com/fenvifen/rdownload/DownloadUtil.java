/*
 * Provides id and file helpers. generateUniqueId hashes a string with MD5 and returns the digest
 * as lowercase hex, and fileExists checks a path through java.io.File.
 */
package com.fenvifen.rdownload;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class DownloadUtil {

    /**
     * 计算一个字符串的 MD5
     */
    public static String generateUniqueId(String text) {
        return computeMd5(text);
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 计算源的 MD5
     */
    private static String computeMd5(String str) {
        if (str == null) {
            return null;
        }
        MessageDigest digest;
        int len;
        byte[] buffer = new byte[1024];
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the id for non-ASCII text depends
            // on that charset.
            ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
            while ((len = bais.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            bais.close();
            // Signum 1 reads the digest as a positive number. toString(16) drops leading zeros, so
            // a digest starting 0x0f yields hex starting "f", and the result can be shorter than
            // 32 characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
