/*
 * Drives the feedback screen end to end under Robolectric. Each test opens the screen through the
 * main screen's floating button, then picks images by answering the gallery request itself, fills
 * the two text fields and taps send. It then checks toasts, dialogs, the picture list and what the
 * test server recorded. Every helper reads views from the feedback field, so openFromDomScreen
 * must run first. Native graphics mode makes Bitmap pixels and PNG encoding real, which the size
 * check on the uploaded JPEG relies on.
 */
package com.gh.zcbox.view.feedback;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.ZcBox;
import com.gh.zcbox.common.view.GhostActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest extends AppTest {

    /**
     * Activity built from the intent the main screen started; set by openFromDomScreen and read by
     * every helper.
     */
    private GhostActivity feedback;
    /**
     * Counts picks within one test so each image gets its own file name and random seed.
     */
    private int picks;

    @Test
    public void pictureIsCompressedUploadedAndPostedWithFeedback() throws Exception {
        openFromDomScreen();
        // Counting before the pick makes the check hold even if the server already recorded
        // earlier uploads.
        int uploads = server.uploads().size();
        // A 600 x 600 opaque noise PNG barely compresses (raw pixels are 1,440,000 bytes), so the
        // 200 KiB (204,800 byte) JPEG check shows the app re-encodes it.
        pick(600);
        assertEquals(uploads + 1, server.uploads().size());
        File upload = server.uploads().get(uploads);
        assertTrue(upload.getName().endsWith(".jpg") && upload.length() <= 200 * 1024);
        // Two items: the picked picture plus the trailing add slot that pick taps.
        assertEquals(2, pics().getAdapter().getItemCount());

        type("闪退了", "qq 12345");
        send();
        // A successful send finishes the activity, so the success toast is read only once that has
        // happened.
        waitFor(() -> feedback.isFinishing());
        assertEquals("提交成功", toastText());
        // The last recorded body is the one this send posted.
        JsonObject body = server.feedback().get(server.feedback().size() - 1);
        assertEquals("闪退了", body.get("description").getAsString());
        assertEquals("qq 12345", body.get("contact").getAsString());
        assertTrue(body.getAsJsonArray("images").get(0).getAsString().endsWith(upload.getName()));
        assertEquals(android.os.Build.MODEL, body.getAsJsonObject("device").get("model").getAsString());
        // The version sent must be the app's own version, the same 1.1.4 the update tests treat as
        // current.
        assertEquals("1.1.4", body.getAsJsonObject("version").get("zbox").getAsString());
    }

    @Test
    public void sendChecksFieldsAsksWithoutPicturesAndReportsServerError() throws Exception {
        openFromDomScreen();
        // A long press on the version label shows the build info as a toast.
        feedback.findViewById(R.id.version_tv).performLongClick();
        idle();
        assertEquals(ZcBox.app.getBuildInfo(), toastText());

        type("", "qq 12345");
        send();
        assertEquals("描述不能为空", toastText());
        // A contact made of a single space is rejected like an empty one.
        type("卡住了", " ");
        send();
        assertEquals("联系方式不能为空", toastText());
        // Neither rejected send reaches the confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());

        type("卡住了", "qq 12345");
        int sent = server.feedback().size();
        server.failNext(500, 4);
        send();
        // With no pictures attached, send first asks for confirmation, and only the positive
        // button posts.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认提交", ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "提交失败".equals(toastText()));

        // With no active network the second attempt stops with the network error tip; the feedback
        // count stays at sent and the screen stays open.
        shadowOf(feedback.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        send();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> feedback.getString(R.string.network_error_tip).equals(toastText()));
        assertEquals(sent, server.feedback().size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void failedUploadAddsNothingAndListStopsAtLimit() throws Exception {
        openFromDomScreen();
        // The first upload fails, so no picture is added and only the add slot remains.
        server.failNext(500);
        pick(40);
        assertTrue(toastText().startsWith("上传图片失败"));
        assertEquals(1, pics().getAdapter().getItemCount());

        for (int i = 0; i < 4; i++) {
            pick(40);
        }
        // Four successful picks fill the list: four pictures and no add slot.
        assertEquals(4, pics().getAdapter().getItemCount());
        Object lastStarted = shadowOf(feedback).peekNextStartedActivityForResult();
        pics().getChildAt(3).performClick();
        // Tapping the fourth cell starts no new pick request, so the last started request is still
        // the same object.
        assertSame(lastStarted, shadowOf(feedback).peekNextStartedActivityForResult());

        pics().getChildAt(0).findViewById(R.id.delete).performClick();
        idle();
        // Deleting one of four pictures brings the add slot back, so the count stays 4 and the
        // last cell shows no delete button.
        assertEquals(4, pics().getAdapter().getItemCount());
        assertEquals(View.GONE, pics().getChildAt(3).findViewById(R.id.delete).getVisibility());
    }

    private void openFromDomScreen() {
        Activity main = startMain();
        main.findViewById(R.id.fab).performClick();
        // The main screen only starts the intent; building the activity from it keeps whatever the
        // main screen put into it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        feedback = Robolectric.buildActivity(GhostActivity.class, intent).setup().get();
        idle();
    }

    private RecyclerView pics() {
        return feedback.findViewById(R.id.feedback_pic_rv);
    }

    /** Picks a fresh side x side image of noise through the add slot, and waits for its upload to finish. */
    private void pick(int side) throws Exception {
        RecyclerView rv = pics();
        // The last child is the add slot while the list is not full.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        Intent request = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());

        ContentValues values = new ContentValues();
        // The pre-increment makes the names pick1.png, pick2.png and so on.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pick" + ++picks + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The new row's DATA column names a file path; the PNG is written there so the app finds
        // real bytes when it reads the returned URI.
        Uri uri = feedback.getContentResolver().insert(request.getData(), values);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeding with picks keeps each image reproducible; OR-ing in 0xff000000 makes every pixel
        // fully opaque.
        bitmap.setPixels(new Random(picks).ints(side * side).map(c -> c | 0xff000000).toArray(), 0, side, 0, 0, side, side);
        Cursor cursor = feedback.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackPicAdapter adapter = (FeedbackPicAdapter) rv.getAdapter();
        // The waitFor below stops on either a new picture or any toast, which covers a failed
        // upload; the reset keeps an older toast from ending it early.
        int before = adapter.getPics().size();
        ShadowToast.reset();
        shadowOf(feedback).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> adapter.getPics().size() > before || toastText() != null);
    }

    private void type(String content, String contact) {
        ((EditText) feedback.findViewById(R.id.content_et)).setText(content);
        ((EditText) feedback.findViewById(R.id.contact_et)).setText(contact);
    }

    /**
     * Resetting first means toastText and getLatestDialog only reflect this send.
     */
    private void send() {
        ShadowToast.reset();
        ShadowDialog.reset();
        feedback.findViewById(R.id.action_feedback).performClick();
        idle();
    }
}
