/*
 * Compares two strict "major.minor.patch" strings part by part. It returns 1 when the first is
 * older, -1 when it is newer, 0 when both are equal and -2 for blank or malformed input.
 */
package com.gh.zcbox.common.util;

public final class VersionUtils {

    /*
     * Compare a and b, the return value meaning:
     * 1 - a < b
     * -1 - a > b
     * 0 - a == b
     * -2 - another exception occurs: illegal format etc.
     */
    public static int compareVersions(String a, String b) {
        if (a == null || b == null || a.trim().equals("") || b.trim().equals(""))
            return -2;

        if (a.equals(b)) return 0;

        // Only three dot-separated digit runs pass, so "1.2", "v1.2.3" and " 1.2.3" all give -2.
        // Leading zeros are accepted: "01.2.3" against "1.2.3" parses to equal parts and returns
        // 0.
        boolean isAVersionLegal = a.matches("\\d+\\.\\d+\\.\\d+");
        boolean isBVersionLegal = b.matches("\\d+\\.\\d+\\.\\d+");
        if (!(isAVersionLegal && isBVersionLegal))
            return -2;

        int[] aNumbers, bNumbers;

        try {
            aNumbers = parseVersionNumbers(a.split("\\."));
            bNumbers = parseVersionNumbers(b.split("\\."));
        } catch (NumberFormatException e) {
            // A part too large for an int, such as "3000000000", makes parseInt throw and gives
            // -2.
            return -2;
        }

        if (aNumbers.length != 3 || bNumbers.length != 3)
            return -2;

        // Parts compare numerically from major down. For "1.2.10" against "1.10.0", major ties at
        // 1 and minor 2 < 10 returns 1.
        if (aNumbers[0] < bNumbers[0]) return 1;
        if (aNumbers[0] > bNumbers[0]) return -1;
        if (aNumbers[1] < bNumbers[1]) return 1;
        if (aNumbers[1] > bNumbers[1]) return -1;
        if (aNumbers[2] < bNumbers[2]) return 1;
        if (aNumbers[2] > bNumbers[2]) return -1;
        return 0;
    }

    private static int[] parseVersionNumbers(String[] versionSub) throws NumberFormatException {
        if (versionSub == null) return null;
        int[] versionSubInt = new int[versionSub.length];
        for (int i = 0; i < versionSub.length; i++) {
            versionSubInt[i] = Integer.parseInt(versionSub[i]);
        }
        return versionSubInt;
    }
}
