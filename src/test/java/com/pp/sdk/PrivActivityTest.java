/*
 * Checks that showPrivcyDlg starts PrivActivity from the activity given to Init, and that the
 * notice carries its title, mentions ads, analytics and location, and closes on Back.
 */
package com.pp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivActivityTest {

    @Before
    public void startProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void showPrivcyDlgOpensTheNotice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty splash ID keeps Init from starting SplashActivity, so the next started
        // activity checked below is the privacy notice.
        WindPPUtil.Init(host, "app", "banner", "cha", "", WindPPUtilTest.PAST);
        WindPPUtil.showPrivcyDlg(0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started Intent, so a PrivActivity is built from it here to
        // inspect the notice.
        PrivActivity priv = Robolectric.buildActivity(PrivActivity.class, started).setup().get();
        assertEquals("隐私政策", priv.getTitle().toString());
        ScrollView scroll = (ScrollView) WindPPUtilTest.content(priv).getChildAt(0);
        String notice = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertTrue(notice.contains("广告") && notice.contains("统计分析") && notice.contains("位置"));

        // PrivActivity adds no Back handling, so this relies on Activity's default, which
        // finishes.
        priv.onBackPressed();
        assertTrue(priv.isFinishing());
    }
}
