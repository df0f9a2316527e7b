/*
 * Drives WindPPUtil from one Robolectric activity per test and checks its effects through the view
 * tree, started intents, requested permissions and counted log lines. It covers banner type and
 * placement, the permission request, the start-date gate, interstitial cooldowns, switches, the
 * exit dialog, the store link and naming. Each test restores launch-time statics and turns logging
 * on first. Helpers find the content root, count exact log messages per tag and grant the two
 * permissions.
 */
package com.pp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// com.pp.sdk is instrumented so that its System.currentTimeMillis follows Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pp.sdk")
public class WindPPUtilTest {
    /**
     * Start-date arguments for Init: with PAST ads run, while with FUTURE canShow stays false and
     * nothing shows.
     */
    static final int PAST = 20000101;
    static final int FUTURE = 99991231;
    /**
     * The two permissions Init asks for under request code 1024; grant() gives both, so Init goes
     * on to show ads.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Activity act;

    @Before
    public void startProcess() throws Exception {
        // reset() leaves logging off, so LogOnOff must come after it for PPLogUtil lines to be
        // counted.
        FreshProcess.reset();
        WindPPUtil.LogOnOff(true);
        // setup() runs create, start and resume, so the activity has a content view for Init to
        // add to.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static ViewGroup content(Activity act) {
        return act.findViewById(android.R.id.content);
    }

    /**
     * Only whole-message matches count, so a line that merely contains msg is not counted.
     */
    static int logged(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg))
                n++;
        }
        return n;
    }

    private void grant() {
        shadowOf(act.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * Takes the container's first child as the banner and expects RelativeLayout params on it.
     */
    private static RelativeLayout.LayoutParams params(RelativeLayout container) {
        return (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
    }

    @Test
    public void initVersion1ShowsLegacyBannerWhereSetAndLoadsInterstitial() {
        grant();
        // Set before Init so that the banner Init places is bottom-aligned: ALIGN_PARENT_BOTTOM is
        // TRUE and ALIGN_PARENT_TOP is 0, meaning unset.
        WindPPUtil.setIsbannerTop(false);
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);
        // The interstitial's load answer is posted to the main looper, so idle() must run before
        // onADReceive is counted.
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout container = (RelativeLayout) content(act).getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(BannerView.class, container.getChildAt(0).getClass());
        assertEquals(RelativeLayout.TRUE, params(container).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, params(container).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(1, logged("PPLogUtil", "onADReceive  :"));
    }

    @Test
    public void initVersion2ShowsUnifiedBannerAndLoadsInterstitial() {
        grant();
        // The extra 2 selects the unified banner and interstitial, whose listeners log b2.0 and
        // --ldQ2 lines.
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST, 2);
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout container = (RelativeLayout) content(act).getChildAt(0);
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        // Exactly one banner is built, with app ID app and position banner.
        assertEquals(1, logged("BannerView", "banner app banner"));
        assertEquals(1, logged("PPLogUtil", "b2.0.onADReceive"));
        assertEquals(1, logged("PPLogUtil", "--ldQ2 onADReceive"));
    }

    @Test
    public void initWithoutPermissionsRequestsThemAndShowsNothingYet() {
        // No grant() here, so Init requests the permissions and stops there.
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);

        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Nothing is added to content and no interstitial loads until the permission result
        // arrives.
        assertEquals(0, content(act).getChildCount());
        assertEquals(0, logged("PPLogUtil", "onADReceive  :"));
    }

    @Test
    public void beforeStartDateNothingShows() {
        grant();
        // FUTURE holds everything back: the splash ID, the banner and a ProcessAd call, even after
        // a second of looper time.
        WindPPUtil.Init(act, "app", "banner", "cha", "flash", FUTURE);
        WindPPUtil.ProcessAd(act);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(WindPPUtil.canShow());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(0, content(act).getChildCount());
        assertEquals(0, logged("MobclickAgent", "onEvent gdtshow"));
        // getOpenday gives this value here with no channel set, while after setCanal("qq") it
        // gives 0 until canal_str is canal_oppo.
        assertEquals(30201025, WindPPUtil.getOpenday());
    }

    @Test
    public void permissionResultStartsAdsWhetherGrantedOrDenied() {
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);
        int denied = PackageManager.PERMISSION_DENIED;
        // Even with both denied the ads start: one banner container appears, and one interstitial
        // loads once the looper runs.
        WindPPUtil.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{denied, denied}, act);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, content(act).getChildCount());
        assertEquals(1, logged("PPLogUtil", "onADReceive  :"));

        int granted = PackageManager.PERMISSION_GRANTED;
        // Each result call runs the banner setup again, so a second call adds a second container
        // at once.
        WindPPUtil.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{granted, granted}, act);
        assertEquals(2, content(act).getChildCount());
        // An empty result array counts as all granted.
        assertTrue(WindPPUtil.hasAllPermissionsGranted(new int[0]));
    }

    @Test
    public void version1InterstitialShowsOnceIn120Seconds() {
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);

        // Nothing is loaded yet while permissions are asked for: the first call only loads, and
        // a call before that load has finished shows nothing.
        WindPPUtil.ProcessAd(act);
        WindPPUtil.ProcessAd(act);
        assertEquals(0, logged("PPLogUtil", " iqiad.show()"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logged("PPLogUtil", "onADReceive  :")); // the second call loaded again

        // Two calls after the load show once: the first shows and starts the 120 s cooldown, and
        // the second falls inside it.
        WindPPUtil.ProcessAd(act);
        WindPPUtil.ProcessAd(act);
        assertEquals(1, logged("PPLogUtil", " iqiad.show()"));
        // gdtshow counts each try past the cooldown: the one during the load and the show.
        assertEquals(2, logged("MobclickAgent", "onEvent gdtshow"));

        // 121 s moves the clock past the 120 s cooldown, so the next call shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        WindPPUtil.ProcessAd(act);
        assertEquals(2, logged("PPLogUtil", " iqiad.show()"));
    }

    @Test
    public void version2InterstitialShowsAfterReloadThenWaits() {
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST, 2);

        // No ad yet: ShowgdtChaping loads one and clears the cooldown, also while that load is
        // still running, so the first call after it has loaded shows it.
        WindPPUtil.ProcessAd(act);
        WindPPUtil.ProcessAd(act);
        shadowOf(Looper.getMainLooper()).idle();
        // Once loaded, two calls open the ad once: the first shows it, and the second finds the
        // cooldown running.
        WindPPUtil.ProcessAd(act);
        WindPPUtil.ProcessAd(act);
        assertEquals(1, logged("PPLogUtil", "--ldQ2 onADOpened"));
        assertEquals(1, logged("PPLogUtil", "--ldQ2 onADExposure"));
    }

    @Test
    public void showOnOfTurnsInterstitialsAndBannersOff() {
        grant();
        // All three switches are off before Init, so no banner container is added and ProcessAd
        // shows no interstitial.
        WindPPUtil.showOnOf(false, false, false);
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);
        WindPPUtil.ProcessAd(act);

        assertEquals(0, content(act).getChildCount());
        assertEquals(0, logged("PPLogUtil", " iqiad.show()"));
    }

    // At mdpi, 1080 dp wide is the 1080 px screen that the layout comments work through.
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void bannersInAGivenContainerTakeTheNonFullSize() {
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);

        RelativeLayout legacy = new RelativeLayout(act);
        // false picks the non-full size, 607 px wide and 84 high, with a left margin of 421 on the
        // 1080 px screen.
        WindPPUtil.ShowBanner(act, legacy, false);
        assertEquals(View.VISIBLE, legacy.getVisibility());
        assertEquals(607, params(legacy).width);
        assertEquals(84, params(legacy).height);
        assertEquals(421, params(legacy).leftMargin);

        RelativeLayout unified = new RelativeLayout(act);
        // Same width; height 95 is 607 / 6.4 = 94.84 rounded, BannerView's aspect, and margin 236
        // is (1080 − 607) / 2 = 236.5 with the half dropped, which centres it.
        WindPPUtil.ShowUnifiedBanner(act, unified, false);
        assertEquals(View.VISIBLE, unified.getVisibility());
        assertEquals(607, params(unified).width);
        assertEquals(95, params(unified).height);
        assertEquals(236, params(unified).leftMargin);
    }

    @Test
    public void emptyBannerIdLeavesContainersGone() {
        // With an empty banner ID, both show calls hide the container they are given and add no
        // banner to it.
        WindPPUtil.Init(act, "app", "", "cha", "", PAST);

        RelativeLayout legacy = new RelativeLayout(act);
        WindPPUtil.ShowBanner(act, legacy, true);
        RelativeLayout unified = new RelativeLayout(act);
        WindPPUtil.ShowUnifiedBanner(act, unified, true);
        assertEquals(View.GONE, legacy.getVisibility());
        assertEquals(View.GONE, unified.getVisibility());
        assertEquals(0, legacy.getChildCount() + unified.getChildCount());
    }

    @Test
    public void showOrHideAdShowsAutoBannerOnlyFor1002() {
        grant();
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);
        View container = content(act).getChildAt(0);

        // 1001 makes the container INVISIBLE, which keeps its space, and 1002 makes it VISIBLE
        // again.
        WindPPUtil.showOrHideAd(1001);
        assertEquals(View.INVISIBLE, container.getVisibility());
        WindPPUtil.showOrHideAd(1002);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void exitDialogShowsAfterTheDisabledCallsAndFinishes() {
        // The first two dialog calls are skipped, and the third shows the exit dialog titled 离开.
        WindPPUtil.disableExitDialog(2);
        WindPPUtil.dialog(act, 0);
        WindPPUtil.dialog(act, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        WindPPUtil.dialog(act, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("离开", shadowOf(dialog).getTitle().toString());
        // The positive button leads to finish(); idle() lets any posted work run before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void showAppOpensStorePageAndReportsIt() {
        // With logging off, the store link still reports dnFromMk to analytics while PPLogUtil
        // writes nothing.
        WindPPUtil.LogOnOff(false);
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);
        WindPPUtil.showApp("com.example.game");

        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        assertEquals(1, logged("MobclickAgent", "onEvent dnFromMk"));
        assertTrue(ShadowLog.getLogsForTag("PPLogUtil").isEmpty());
    }

    @Test
    public void namesPackageTypeAndOpenDay() {
        WindPPUtil.setCanal("qq");
        WindPPUtil.Init(act, "app", "banner", "cha", "", PAST);

        assertEquals("PPSdk_gd972_qq_1.0", WindPPUtil.getUMengName(act));
        // 0 for the package name left after Init; the two names set below give 1 and 2.
        assertEquals(0, WindPPUtil.getPkgType());
        WindPPUtil.pkgname = "com.mizhong.game";
        assertEquals(1, WindPPUtil.getPkgType());
        WindPPUtil.pkgname = "com.songbei.game";
        assertEquals(2, WindPPUtil.getPkgType());

        // With the qq channel getOpenday is 0; switching canal_str to canal_oppo gives the value
        // also seen in beforeStartDateNothingShows.
        assertEquals(0, WindPPUtil.getOpenday());
        WindPPUtil.canal_str = WindPPUtil.canal_oppo;
        assertEquals(30201025, WindPPUtil.getOpenday());
    }
}
