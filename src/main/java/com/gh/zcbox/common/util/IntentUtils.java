/*
 * Starts the app's screens. Every screen except the main one is the same GhostActivity, and the
 * string extra intent_type tells it which content to show. The extras key_id, key_name and
 * key_data carry that content's arguments, and their meaning and type change with intent_type. The
 * receiving side must read each extra with the same key and type used here.
 */
package com.gh.zcbox.common.util;

import android.content.Context;
import android.content.Intent;

import com.gh.zcbox.common.data.WarshipGirl;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.view.main.MainActivity;

import java.util.ArrayList;

public class IntentUtils {
    /**
     * key_name holds the category name and key_data a parcelable list, so WarshipGirl must be
     * Parcelable.
     */
    public static void startWarshipGirlsActivity(Context context, String categoryName, ArrayList<WarshipGirl> warshipGirls) {
        Intent intent = new Intent(context, GhostActivity.class);
        intent.putExtra("intent_type", "intent_warship_girls");
        intent.putExtra("key_name", categoryName);
        intent.putParcelableArrayListExtra("key_data", warshipGirls);
        context.startActivity(intent);
    }

    /**
     * Here key_data is a String, not a list, so the reader for this intent type must read it as a
     * String.
     */
    public static void startWarshipGirlMaterialActivity(Context context, String girlId, String entityName) {
        Intent intent = new Intent(context, GhostActivity.class);
        intent.putExtra("intent_type", "intent_warship_girl_material");
        intent.putExtra("key_id", girlId);
        intent.putExtra("key_data", entityName);
        context.startActivity(intent);
    }

    /**
     * The UI and BGM screens differ only in intent_type and the material type string carried in
     * key_id.
     */
    public static void startUiMaterialActivity(Context context) {
        Intent intent = new Intent(context, GhostActivity.class);
        intent.putExtra("intent_type", "intent_ui_material");
        intent.putExtra("key_id", MaterialType.UI.toString());
        context.startActivity(intent);
    }

    public static void startBgmMaterialActivity(Context context) {
        Intent intent = new Intent(context, GhostActivity.class);
        intent.putExtra("intent_type", "intent_bgm_material");
        intent.putExtra("key_id", MaterialType.BGM.toString());
        context.startActivity(intent);
    }

    public static void startFeedbackActivity(Context context) {
        Intent intent = new Intent(context, GhostActivity.class);
        intent.putExtra("intent_type", "intent_feedback");
        context.startActivity(intent);
    }

    /**
     * The caller supplies the material type string and tab name directly, unlike the UI and BGM
     * helpers.
     */
    public static void startLocalMaterialActivity(Context context, String materialType, String tabName) {
        Intent intent = new Intent(context, GhostActivity.class);
        intent.putExtra("intent_type", "intent_local_material");
        intent.putExtra("key_id", materialType);
        intent.putExtra("key_name", tabName);
        context.startActivity(intent);
    }

    /**
     * For this intent type, key_id holds the page URL.
     */
    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, GhostActivity.class);
        intent.putExtra("intent_type", "intent_webview");
        intent.putExtra("key_id", url);
        context.startActivity(intent);
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as startMainActivity, but adds the boolean extra action_start_download set to true.
     */
    public static void startMainActivityWithDownload(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action_start_download", true);
        context.startActivity(intent);
    }
}
