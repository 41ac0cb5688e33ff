package com.torderel.health;

import android.app.Activity;

import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.ui.login.GuideActivity;
import com.torderel.health.ui.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * The app's start, and README's start command: opens the app from its launcher twice, as a user
 * does the first time (ends on the guide) and the next (ends on home with its four tabs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void firstRunEndsOnGuideAndLaterRunOnHome() {
        AppHost.server();
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppHost.next() instanceof GuideActivity);

        AppHost.launch();
        assertTrue(AppHost.rest(AppHost.next()) instanceof HomeActivity);
    }
}
