package com.gh.zcbox;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gh.zcbox.common.material.MaterialManager;
import com.gh.zcbox.stub.ApiServer;
import com.gh.zcbox.view.SplashActivity;
import com.gh.zcbox.view.main.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its own start (the manifest's ZcBox and SplashActivity) against the API server
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before any app code runs, and shared by every test in the class.
        server = ApiServer.start();
        System.setProperty("zcbox.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so the next class sets its own server's URL.
        System.clearProperty("zcbox.baseUrl");
    }

    /** The app's folders are fixed (static) at the first test in this JVM; keeps external storage on them. */
    @Before
    public void alignStorage() {
        // MaterialManager.baseDir was fixed by the first test, so its parent becomes the shadowed
        // external storage root again.
        ShadowEnvironment.setExternalStorageDirectory(new File(MaterialManager.baseDir).getParentFile().toPath());
        // Each test starts without permission to install packages; TutorialTabTest grants it
        // mid-test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    /** Launches SplashActivity and returns the Intent it starts. */
    protected static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Consumes the started intent; null if the splash started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Launches the app and opens the MainActivity that SplashActivity starts. */
    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        idle();
        return main;
    }

    /** Runs what is posted to the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (background work included), failing after about 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 20 ms sleep, plus idle time, which is about 10 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked again because the loop also ends when the rounds run out.
        if (!done.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    /** The text of the latest toast (the app's own toast layout), or null if none was shown. */
    protected static String toastText() {
        idle();
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text_tv)).getText().toString();
    }

    protected static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
