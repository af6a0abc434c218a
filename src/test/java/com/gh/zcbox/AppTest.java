package com.gh.zcbox;

import android.content.Intent;
import android.os.Looper;

import com.gh.zcbox.stub.ApiServer;
import com.gh.zcbox.view.SplashActivity;
import com.gh.zcbox.view.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        server = ApiServer.start();
        System.setProperty("zcbox.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("zcbox.baseUrl");
    }

    /** Launches SplashActivity and returns the Intent it starts. */
    protected static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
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
}
