/*
 * Hashes a string's bytes with MD5 and returns the digest as lowercase hex. Returns null for null
 * input or on a failure.
 */
package com.gh.zcbox.common.util;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtils {
    public static String md5(String input) {
        if (input == null) {
            return null;
        }

        int length = 1024;
        byte[] buffer = new byte[length];
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes differently
            // under other charsets.
            ByteArrayInputStream fis = new ByteArrayInputStream(input.getBytes());
            int numRead;
            while ((numRead = fis.read(buffer, 0, length)) != -1) {
                messageDigest.update(buffer, 0, numRead);
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Leading zero nibbles are dropped: a digest whose first byte is 0x0f gives 31 hex digits,
        // not 32.
        return new BigInteger(1, messageDigest.digest()).toString(16);
    }
}
