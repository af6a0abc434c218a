package com.gh.zcbox.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gh.zcbox.common.listener.OnPermissionGrantedListener;

import java.util.ArrayList;

/**
 * Asks for the storage (write) permission. The listener is told at once when the permission is
 * already granted; otherwise the system dialog is shown and the listener gets the user's answer,
 * which reaches a headless fragment through the activity's onRequestPermissionsResult.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "permission_request_fragment";
    /**
     * The fragment ignores results carrying any other request code.
     */
    private static final int REQUEST_CODE = 1;

    public static void request(Activity activity, OnPermissionGrantedListener listener) {
        requestWritePermission(activity, listener);
    }

    public static void requestWritePermission(Activity activity, OnPermissionGrantedListener listener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // The listener is called synchronously, before this method returns.
            listener.onPermissionGranted(true);
            return;
        }

        // activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // There is one fragment per activity, found by its tag, so repeated requests share it and
        // its waiting list.
        PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow attaches the fragment before request() below, and requestPermissions needs
            // it attached. Allowing state loss lets this run after onSaveInstanceState.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(listener);
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted by hand.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Holds the listeners waiting for an answer; one system request serves all of them.
     */
    public static class PermissionFragment extends Fragment {

        private final ArrayList<OnPermissionGrantedListener> listeners = new ArrayList<>();

        void request(OnPermissionGrantedListener listener) {
            listeners.add(listener);
            // Only the first waiting listener opens the system dialog. Later ones wait for that
            // same answer.
            if (listeners.size() == 1) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            // An interrupted request delivers empty arrays, which counts as denied.
            boolean granted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The list is copied and cleared before the listeners are called. A listener that
            // requests again then starts a new dialog and does not change the list being iterated.
            ArrayList<OnPermissionGrantedListener> waiting = new ArrayList<>(listeners);
            listeners.clear();
            for (OnPermissionGrantedListener listener : waiting) {
                listener.onPermissionGranted(granted);
            }
        }
    }
}
