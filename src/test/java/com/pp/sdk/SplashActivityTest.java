/*
 * Traces the splash path. Init with a splash ID starts SplashActivity after exactly 80 ms. The
 * splash then dismisses itself, and its hand-over puts one legacy banner on the host and loads one
 * interstitial. This stays true even when the hand-over is called a second time.
 */
package com.pp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startProcess() throws Exception {
        FreshProcess.reset();
        // Logging must be on, because the onADReceive count below is read from the PPLogUtil tag,
        // which reset() leaves silent.
        WindPPUtil.LogOnOff(true);
    }

    @Test
    public void splashStartsAfter80msThenHandsOverToBannerAndInterstitial() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WindPPUtil.Init(host, "app", "banner", "cha", "flash", WindPPUtilTest.PAST);
        // 79 ms leaves the start pending, and 1 ms more reaches the 80 ms delay, pinning it
        // exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(79));
        assertNull(shadowOf(host).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        // Five seconds covers the splash's 3000 ms showing; its dismissal runs next(), which calls
        // SplashInitBanner and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(splash.isFinishing());
        RelativeLayout container = (RelativeLayout) WindPPUtilTest.content(host).getChildAt(0);
        assertTrue(container.getChildAt(0) instanceof BannerView);
        assertEquals(1, WindPPUtilTest.logged("PPLogUtil", "onADReceive  :"));

        // A second hand-over adds no second container to the host and starts no second
        // interstitial load.
        WindPPUtil.SplashInitBanner(splash);
        assertEquals(1, WindPPUtilTest.content(host).getChildCount());
        assertEquals(1, WindPPUtilTest.logged("PPLogUtil", "onADReceive  :"));
    }
}
