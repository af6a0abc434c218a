/*
 * Queries the package manager about installed apps and acts on them. It checks versions through a
 * gh_version meta-data entry, checks signatures by comparing certificate public keys, builds
 * install intents for APK files, lists user-installed packages and launches apps.
 * getSignaturePublicKey and isOfficialSigned share parseCertificate. installApk relies on
 * createInstallIntent for the URI handling that differs by API level.
 */
package com.gh.zcbox.common.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.gh.zcbox.ZcBox;
import com.fenvifen.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * Only plain numbers count as versions, so an empty or dotted newVersion returns false. The
     * local side drops the first two characters of gh_version and parses the rest. For example,
     * gh_version "ab203" against newVersion "210" compares 203 < 210 and returns true. Non-numeric
     * text after the cut makes parseLong throw, and a non-String meta-data value fails the cast.
     */
    public static boolean isUpdateNeeded(Context context, String packageName, String newVersion) {
        if (TextUtils.isEmpty(newVersion) || newVersion.contains(".")) {
            return false;
        }

        String ghVersion = (String) getMetaData(context, packageName, "gh_version");
        if (ghVersion != null) {
            long localVersion = Long.parseLong(ghVersion.substring(2));
            long newChannelVersion = Long.parseLong(newVersion);
            return localVersion < newChannelVersion;
        } else {
            return false;
        }
    }

    /**
     * Returns null when the package is not installed or declares no meta-data. Otherwise it
     * returns the raw Bundle value, of whatever type the manifest gave it.
     */
    public static Object getMetaData(Context context, String packageName, String key) {
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                return bundle.get(key);
            } else {
                return null;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }

    /**
     * Compares the text form of the first signing certificate's public key with the fixed key
     * text. An unknown package yields null, which returns false.
     */
    public static boolean isOfficialSigned(Context context, String packageName) {
        String officeKey = "OpenSSLRSAPublicKey{modulus=a8c4bb5748fec8d5c35db1a7a182d41ba4721a91131a417330af79ef4ddb43f9fa0ff4907b0a613bfe152de0ed8fc1b2e6f94a908aa98a5f7adc1ce814ba7ec919d75d9910bdfd8649b4789da6a90ffb61f0d23ac4f828a78fcd0d6f6120c1c43c1f87f7498a89eb40ca8e32dfc2f9d5c10d612b95192870223674e241e53305abf320d7eed76ded398778576e4db7b17b3bc6a792f13de5e43a6a5fae4276c73e6990ce97f68dff0ec16fc9594f175c8d49cd0d7877340d9de60942ca0efc737e50b6c295dfe0713e4532b4e810e1ea11b702b4a27753e41559cbceb247e7f044ec4e3ab2e8bccd8b9fd71286e63307550bcde86deee95adb8133076269135b,publicExponent=10001}";
        String signedKey = getSignaturePublicKey(context, packageName);
        return officeKey.equals(signedKey);
    }

    /**
     * Reads only the first signature of the package and returns the public key text from
     * parseCertificate. Returns null when the package is not found.
     */
    public static String getSignaturePublicKey(Context context, String packageName) {
        String result = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signature = packageInfo.signatures;
            String[] content = parseCertificate(signature[0].toByteArray());
            result = content[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the public key's toString text and the serial number in decimal. Returns null when
     * the bytes are not a valid X.509 certificate.
     */
    private static String[] parseCertificate(byte[] certificate) {
        String[] result = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certificate));
            result = new String[]{x509Certificate.getPublicKey().toString(), x509Certificate.getSerialNumber().toString()};
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = createInstallIntent(context, apkPath);
        context.startActivity(intent);
    }

    /**
     * getUserPackageNames filters out system apps and this app's own package, so both report false
     * here.
     */
    public static boolean isThirdPartyAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        ArrayList<String> userApps = getUserPackageNames(ZcBox.Companion.getApp().getApplicationContext());
        return userApps.contains(packageName);
    }

    /** 创建安装apk intent */
    public static Intent createInstallIntent(Context context, String apkPath) {
        // From API 24, passing a file URI to another app throws. So a content URI comes from the
        // FileProvider with authority com.gh.zcbox, which must match the provider declared in the
        // manifest, and read permission is granted to the installer. NEW_TASK is always added on
        // that path. Below API 24 it is added only for an Application context, which cannot start
        // an activity without it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri contentUri = FileProvider.getUriForFile(context, "com.gh.zcbox", new File(apkPath));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {

            Uri uri = Uri.fromFile(new File(apkPath));
            if (context instanceof Application)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Reads the versionName of this app's own package, or returns null if the lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * A package counts as a user app when FLAG_SYSTEM is clear, so preinstalled apps are skipped,
     * including updated ones. This app's own package is skipped too.
     */
    public static ArrayList<String> getUserPackageNames(Context context) {
        ArrayList<String> packageNames = new ArrayList<>();

        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (!context.getPackageName().equals(packageInfo.packageName)) {
                    packageNames.add(packageInfo.packageName);
                }
            }
        }

        return packageNames;
    }

    /**
     * getLaunchIntentForPackage returns null for a package without a launcher entry. That case and
     * any exception both show the 启动失败 toast.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                Utils.toast(context, "启动失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(context, "启动失败");
        }
    }
}
