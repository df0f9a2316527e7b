/*
 * Drives banner and interstitial ads for one host activity, and also handles a permission prompt,
 * a privacy screen launcher, an exit dialog and package lookups. Init stores the ad IDs and the
 * start value t once. It then either opens SplashActivity when a splash ID is given, or requests
 * phone and location permissions and, once they are settled, shows the auto banner and loads an
 * interstitial. All state lives in static fields shared by every call: version selects the legacy
 * (1) or unified (2) ad classes, load and lastShowTime gate ProcessAd, and rlAutoBanner is the
 * overlay HidBanner toggles. Most display paths check canShow first, so they do nothing before the
 * configured start value.
 */
package com.pp.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.DaTingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WindPPUtil {
    /**
     * Set by Init and read by priHandler, getPkgType, showOrHideAd, showApp and SplashInitBanner,
     * so those need Init to have run first.
     */
    public static Activity _activity;

    private static String canal_nameString = "";
    /**
     * Set by the first Init call; later calls return at once, so the IDs and t cannot be changed
     * by calling Init again.
     */
    private static boolean isInit = false;
    // Whether the current interstitial (iad or iad2) has finished loading.
    private static boolean load = false;

    /**
     * Threshold that canShow compares with today's date written as a yyyyMMdd integer; Init
     * overwrites it.
     */
    private static int t = 30160807;
    /**
     * For interstitials, 1 picks InterstitialAD and 2 picks UnifiedInterstitialAD, and any other
     * value makes LoadInterstitial and ShowgdtChaping do nothing. For the auto banner, 2 picks the
     * unified banner and every other value picks the legacy one.
     */
    public static int version = 1;
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Epoch milliseconds of the last interstitial attempt; ProcessAdII explains the 0 and -1
     * cases.
     */
    private static long lastShowTime = 0;
    private static int idpos = 0;
    private static String qid_appid = "";
    private static String qid_banner = "";
    private static String qid_cha = "";
    private static String qid_flash = "";
    /**
     * Switches set by showOnOf: show_chaping gates ProcessAdII, and show_banner gates every banner
     * path.
     */
    private static boolean show_chaping = true;
    private static boolean show_banner = true;
    /**
     * These defaults are read only when the auto banner is created from Init, the permission
     * callbacks or SplashInitBanner, so they must be set before those run.
     */
    private static boolean isbannerFull = true;
    private static boolean isbannerTop = true;
    private static boolean isbannerAutoshow = true;

    /**
     * Only the field that matches version is assigned; each LoadInterstitial call replaces it.
     */
    private static InterstitialAD iad = null;
    private static UnifiedInterstitialAD iad2 = null;
    public static String canal_str = "comm";
    public static String canal_qq = "qq";
    public static String canal_oppo = "oppo";


    private static String jsonstr = "";
    /**
     * The last overlay created by the private ShowBanner. It stays null until then, and while it
     * is null HidBanner does nothing.
     */
    private static RelativeLayout rlAutoBanner = null;

    /**
     * Makes SplashInitBanner do its work only once per process, once canShow has passed.
     */
    private static boolean isBannerInit = false;

    /**
     * Created with no Looper argument, so it is bound to the thread that first uses this class.
     * Message 1000 starts PrivActivity from _activity on that thread, whichever thread posted it.
     */
    private static Handler priHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                _activity.startActivity(new Intent(_activity, PrivActivity.class));
            }
        }
    };

    /**
     * Number of upcoming dialog calls that return without showing anything; each skipped call
     * decrements it.
     */
    private static int exitDialogSkips = 0;
    /**
     * Filled as a side effect of getUMengName; getPkgType fills it on demand when it is shorter
     * than 3 characters.
     */
    public static String pkgname = "";


    /**
     * Sets version before delegating, so any banner or interstitial started during Init already
     * uses it. version is assigned even when Init has run before and the delegate returns early.
     */
    public static void Init(final Activity act, final String qid_appid,
                            String qid_banner, String qid_cha, final String qid_flash,
                            final int t, final int version) {
        WindPPUtil.version = version;
        WindPPUtil.Init(act, qid_appid, qid_banner, qid_cha, qid_flash, t);
    }

    public static void Init(final Activity act, final String qid_appid,
                            String qid_banner, String qid_cha, final String qid_flash,
                            final int t) {
        // Only the first call takes effect; later calls, even with other IDs, are ignored.
        if (isInit) {
            return;

        }
        isInit = true;
        WindPPUtil.qid_appid = qid_appid;
        WindPPUtil.qid_banner = qid_banner;
        WindPPUtil.qid_cha = qid_cha;
        WindPPUtil.qid_flash = qid_flash;

        WindPPUtil.t = t;
        WindPPUtil._activity = act;

        // Before the start value, the IDs are stored but no splash, permission request, banner or
        // interstitial is started.
        if (!canShow()) {
            return;
        }
        // With a non-empty splash ID, SplashActivity opens after an 80 ms delay. This branch
        // starts no banner or interstitial here; SplashInitBanner starts them.
        if (qid_flash.length() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.setClass(act, SplashActivity.class);
                    act.startActivity(i);
                }
            }, 80);

        } else {
            PPLogUtil.i("perssion.need request 0");
            // From API 23 runtime permissions apply. Ads then start either directly in
            // checkAndRequestPermission or later in onRequestPermissionsResult. Older versions
            // start them at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    checkAndRequestPermission(act);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (isbannerAutoshow)
                    ShowBanner(act, isbannerTop, isbannerFull);
                LoadInterstitial(act);
            }
        }
    }

    /**
     * Collects READ_PHONE_STATE and ACCESS_COARSE_LOCATION when they are not granted. If none are
     * missing, it starts the auto banner and the interstitial immediately. Otherwise it requests
     * them with code 1024, and ads start only when the host activity passes the result to
     * onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkAndRequestPermission(Activity activity) {

        List<String> lacksPermissions = new ArrayList<String>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lacksPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lacksPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (lacksPermissions.size() == 0) {
            PPLogUtil.i("perssion.isok");
            if (isbannerAutoshow)
                ShowBanner(activity, isbannerTop, isbannerFull);
            LoadInterstitial(activity);

        } else {
            try {
                PPLogUtil.i("perssion.need request");
                String[] permissionList = new String[lacksPermissions.size()];
                lacksPermissions.toArray(permissionList);
                activity.requestPermissions(permissionList, 1024);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the auto banner whatever the request code or grant outcome, then loads an
     * interstitial, so ads start even when permissions are denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult, Activity activity) {
        if (requestCode == 1024) {
            if (hasAllPermissionsGranted(grantResult)) {
                if (isbannerAutoshow)
                    ShowBanner(activity, isbannerTop, isbannerFull);
            } else {
                if (isbannerAutoshow)
                    ShowBanner(activity, isbannerTop, isbannerFull);
            }
        } else {
            if (isbannerAutoshow)
                ShowBanner(activity, isbannerTop, isbannerFull);
        }
        LoadInterstitial(activity);
    }

    /**
     * Returns true for an empty array too, since no entry can be PERMISSION_DENIED.
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the two switches; they must be set before the auto banner or ProcessAd runs to affect
     * them.
     */
    public static void showOnOf(boolean show_chaping, boolean show_banner, boolean iscpa) {
        WindPPUtil.show_chaping = show_chaping;
        WindPPUtil.show_banner = show_banner;
    }

    public static void BannerFull(boolean isbannerFull) {
        WindPPUtil.isbannerFull = isbannerFull;
    }

    /**
     * The stored channel appears only inside the string built by getUMengName.
     */
    public static void setCanal(String canal) {
        canal_nameString = canal;
    }

    public static void LogOnOff(boolean isdebug) {
        PPLogUtil.setIsdebug(isdebug);
    }

    public static String getQid_appid() {
        return qid_appid;
    }

    public static String getQid_flash() {
        return qid_flash;
    }

    public static boolean isIsbannerTop() {
        return isbannerTop;
    }

    public static void setIsbannerTop(boolean isbannerTop) {
        WindPPUtil.isbannerTop = isbannerTop;
    }

    public static void setIsbannerAutoshow(boolean isbannerAutoshow) {
        WindPPUtil.isbannerAutoshow = isbannerAutoshow;
    }

    // Ads are only shown from the start date t (yyyyMMdd) on.
    public static boolean canShow() {
        // Any exception yields false, which keeps ads off. If today's formatted value equals t,
        // now >= t already holds and the result is true.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            int now = Integer.parseInt(format.format(new Date()));
            return now >= t;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Public entry for showing an interstitial; it returns true whether an ad was shown, requested
     * or refused.
     */
    public static boolean ProcessAd(final Activity act) {
        ProcessAdII(act);
        return true;
    }


    /**
     * Every path returns false, so the result carries no information about the outcome.
     */
    private static boolean ProcessAdII(final Activity act) {
        PPLogUtil.i("pad:");
        if (!show_chaping)
            return false;
        if (!canShow())
            return false;
        try {
            // For version 1, a missing interstitial triggers a load and returns. The show happens
            // on a later call once iad has loaded.
            if (version == 1 && iad == null) {
                LoadInterstitial(act);
                return false;
            }
            long curr = System.currentTimeMillis();
            // lastShowTime at 0 means no interstitial has been shown yet, so the cooldown is
            // skipped. The exit dialog sets it to -1, which also skips the cooldown.
            if (lastShowTime >= 1) {
                try {
                    // A second show within 120 s of the last one is refused, and lastShowTime is
                    // left unchanged so the window is not extended.
                    long elapsedSeconds = (curr - lastShowTime) / 1000;

                    // Example: with the last show at 1,000,000 ms and now at 1,090,000 ms, elapsed
                    // is 90 s and the show is refused; at 1,121,000 ms it is 121 s and the show
                    // proceeds.
                    if (elapsedSeconds < 120) {
                        return false;
                    }
                } catch (Exception e) {
                    PPLogUtil.e(e.getMessage());
                }
            }
            // The timestamp is taken before the ad is actually shown. If ShowgdtChaping finds no
            // loaded ad, it resets lastShowTime to 0 so the next call is not blocked.
            lastShowTime = curr;
            PPLogUtil.i("pad::");
            // Runs on every attempt that passes the cooldown, whether or not an ad is ready.
            DaTingUtil.pshow(act, "gdtshow");
            ShowgdtChaping(act);

            return false;
        } catch (Exception e) {
            PPLogUtil.e(e.getMessage());
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Shows the cached interstitial only when it exists and load is true. Otherwise it resets
     * lastShowTime to 0 and starts a new load, so this attempt is dropped and the next ProcessAd
     * call can retry at once.
     */
    public static void ShowgdtChaping(final Activity act) {
        try {
            PPLogUtil.i("pad:version:" + version);
            if (version == 1) {
                if (iad != null && load) {
                    PPLogUtil.i(" iqiad.show()");
                    iad.show();
                } else {
                    lastShowTime = 0;
                    LoadInterstitial(act);
                    PPLogUtil.i(" qiad isull");
                }
            } else if (version == 2) {
                if (iad2 != null && load) {
                    PPLogUtil.i(" iqiad2.show()");
                    iad2.show();
                } else {
                    PPLogUtil.i(" qiad2 is null");
                    lastShowTime = 0;
                    LoadInterstitial(act);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty interstitial ID disables interstitial loading entirely. Each call replaces
     * any previous iad or iad2 with a new instance, not loaded until its onADReceive.
     */
    private static void LoadInterstitial(final Activity act) {
        PPLogUtil.i("--ldQ version:" + version);
        if (qid_cha == null)
            return;
        if (qid_cha.length() < 1)
            return;

        // load is shared by both versions and cleared before the new instance exists, so an
        // earlier true cannot make ShowgdtChaping show the fresh ad.
        load = false;
        if (version == 1) {
            iad = new InterstitialAD(act, qid_appid, qid_cha);
            iad.setADListener(new InterstitialADListener() {

                @Override
                public void onADReceive() {
                    PPLogUtil.i("onADReceive  :");
                    // Only onADReceive changes state. After a failure load stays false until a
                    // later LoadInterstitial succeeds.
                    load = true;
                }

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADOpened() {

                }

                public void onFail(int i) {
                    PPLogUtil.i("onFail  :" + i);
                }

				public void onFail() {
					PPLogUtil.i("onFai "   );
				}

				public void onExposure() {
					PPLogUtil.i("onClicked  :");
				}

				public void onClicked() {
					PPLogUtil.i("onClicked  :" );
				}

				
            });
            // The listener is attached before loadAD, so onADReceive cannot arrive before anything
            // is listening.
            iad.loadAD();
        } else if (version == 2) {
            // The unified ad receives its listener through the constructor rather than a setter,
            // and is then loaded the same way.
            iad2 = new UnifiedInterstitialAD(act, qid_appid, qid_cha, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    PPLogUtil.i("--ldQ2 onADReceive");
                    load = true;
                }

                @Override
                public void onNoAD(AdError adError) {
                    PPLogUtil.i("--ldQ2 onNoAD:" + adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {
                    PPLogUtil.i("--ldQ2 onADOpened");
                }

                @Override
                public void onADExposure() {
                    PPLogUtil.i("--ldQ2 onADExposure");
                }

                @Override
                public void onADClicked() {
                    PPLogUtil.i("--ldQ2 onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    PPLogUtil.i("--ldQ2 onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    PPLogUtil.i("--ldQ2 onADClosed");
                }
            });
            iad2.loadAD();
        }
    }

    /**
     * true makes the overlay INVISIBLE, which keeps its layout space, and false makes it VISIBLE.
     * It does nothing before canShow passes or before any auto banner exists, and it only affects
     * the most recent overlay.
     */
    public static void HidBanner(boolean bhidebanner) {
        if (!canShow())
            return;
        if (rlAutoBanner == null)
            return;
        if (bhidebanner) {
            rlAutoBanner.setVisibility(View.INVISIBLE);
        } else {
            rlAutoBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the container to GONE first and makes it visible only after every check passes: banner
     * switch, canShow and a non-empty banner ID. The view is added with the size from
     * getUnifiedBannerLayoutParams before loadAD, and any exception is only printed.
     */
    public static void ShowUnifiedBanner(final Activity act, final RelativeLayout rlAd, final boolean isFull) {
        PPLogUtil.i("b2.0");
        rlAd.setVisibility(View.GONE);
        if (!show_banner) {
            return;
        }
        if (!canShow()) {
            return;
        }
        if (qid_banner == null)
            return;
        if (qid_banner.length() < 1)
            return;
        try {
            rlAd.setVisibility(View.VISIBLE);
            UnifiedBannerView adView = new UnifiedBannerView(act, qid_appid, qid_banner, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    PPLogUtil.i("b2.0.onNoAD=" + error.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    PPLogUtil.i("b2.0.onADReceive");
                }

                @Override
                public void onADExposure() {
                    PPLogUtil.i("b2.0.onADExposure");
                }

                @Override
                public void onADClosed() {
                    PPLogUtil.i("b2.0.onADClosed");
                }

                @Override
                public void onADClicked() {
                    PPLogUtil.i("b2.0.onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    PPLogUtil.i("b2.0.onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay() {
                    PPLogUtil.i("b2.0.onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay() {
                    PPLogUtil.i("b2.0.onADCloseOverlay");
                }
            });

            rlAd.addView(adView, getUnifiedBannerLayoutParams(act, isFull));
            adView.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A full banner uses the whole screen width. Otherwise the width is 720/1280 of the screen and
     * the left margin is 560/1280 of it, halved. Height is width / 6.4. Example: a 1280 px screen,
     * not full, gives width 720, margin 280 and height 113 (112.5 rounded).
     */
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity act, boolean isFull) {
        Point screenSize = new Point();
        act.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        int leftmargin = 0;
        if (!isFull) {
            width = width * 720 / 1280;
            leftmargin = screenSize.x * 560 / 1280 / 2;
        }
        PPLogUtil.i("b1.width=" + width);
        PPLogUtil.i("b1.leftmargin=" + leftmargin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
        params.leftMargin = leftmargin;
        return params;
    }

    /**
     * Legacy banner with refresh set to 30. It uses the same checks and GONE-first handling as
     * ShowUnifiedBanner, but here loading starts before the view is added.
     */
    public static void ShowBanner(final Activity act, final RelativeLayout rlAd, final boolean isFull) {
        PPLogUtil.i("b1.0");
        rlAd.setVisibility(View.GONE);
        if (!show_banner) {
            return;
        }
        if (!canShow()) {
            return;
        }
        if (qid_banner == null)
            return;
        if (qid_banner.length() < 1)
            return;
        try {
            rlAd.setVisibility(View.VISIBLE);

            BannerView adView = new BannerView(act, ADSize.BANNER, qid_appid, qid_banner);
            adView.setRefresh(30);
            adView.setADListener(new BannerADListener() {

                @Override
                public void onNoAD(AdError arg0) {
                }

                @Override
                public void onADReceiv() {
                    Log.i("AD_DEMO", "ONBannerReceive");
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADClosed() {

                }
            });
            adView.loadAD();

            // Not full: the banner is 720/1280 of the screen width wide and 100/1280 of it high,
            // with a left margin of 500/1280, all in integer math. Example: 1080 px gives 607 x 84
            // with margin 421.
            if (!isFull) {
                DisplayMetrics dm = new DisplayMetrics();

                act.getWindowManager().getDefaultDisplay().getMetrics(dm);

                int width = dm.widthPixels;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width * 720 / 1280, width * 100 / 1280);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.setMargins(width * 500 / 1280, 0, 0, 0);
                // Position comes from the isbannerTop field, not from the top argument of the
                // private overload.
                if (isbannerTop)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                rlAd.addView(adView, layoutParams);

            } else {
                // Full mode fills the container's width and lets the banner choose its height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (isbannerTop)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                rlAd.addView(adView, layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This creates a fresh RelativeLayout overlay on the activity each call and records it as
     * rlAutoBanner. It then fills it using the unified (version 2) or legacy banner.
     */
    private static void ShowBanner(final Activity act, final boolean top, final boolean isFull) {

        if (!show_banner) {
            return;
        }
        if (!canShow()) {
            return;
        }
        try {

            // rlAutoBanner always points at the most recent container, which is the one HidBanner
            // toggles.
            rlAutoBanner = new RelativeLayout(act);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (top) {
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // addContentView places the overlay over the existing content instead of replacing it,
            // and each call adds another one.
            act.addContentView(rlAutoBanner, rlParams);
            // Banner class follows version: 2 gives the unified banner, and any other value gives
            // the legacy one.
            if (version == 2) {
                ShowUnifiedBanner(act, rlAutoBanner, isFull);
            } else {
                ShowBanner(act, rlAutoBanner, isFull);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once, and only after canShow passes; an earlier call leaves isBannerInit false so a
     * later call can retry. It uses _activity rather than act, so Init must have set _activity
     * first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void SplashInitBanner(Activity act) {
        if (!canShow())
            return;
        if (isBannerInit) {
            return;
        }
        isBannerInit = true;
        LoadInterstitial(_activity);
        if (isbannerAutoshow)
            ShowBanner(_activity, isbannerTop, isbannerFull);
    }

    /**
     * Posts to priHandler so that PrivActivity starts on that handler's thread, whichever thread
     * calls this.
     */
    public static void showPrivcyDlg(int pid) {
        Message msg = priHandler.obtainMessage();
        msg.what = 1000;
        msg.sendToTarget();
    }

    /**
     * Returns 1 or 2 when the package name contains the matching substring, checked in that order,
     * and 0 otherwise. A short pkgname is refreshed through getUMengName first, but only when
     * _activity is set.
     */
    public static int getPkgType() {
        if (pkgname == null || pkgname.length() < 3) {
            try {
                if (_activity != null)
                    getUMengName(_activity);
            } catch (Exception e) {
            }
        }
        if (pkgname.indexOf("mizhong") > -1) {
            return 1;
        } else if (pkgname.indexOf("songbei") > -1) {
            return 2;
        }
        return 0;
    }

    /**
     * Returns 0 unless canShow fails or canal_str is the same object as canal_oppo (the ==
     * compares references); in either of those cases it returns the fixed constant.
     */
    public static int getOpenday() {
        int day = 0;
        if (!canShow()) {
            day = 30201025;
        }
        if (canal_str == canal_oppo) {
            day = 30201025;
        }
        return day;
    }

    /**
     * Sets how many upcoming dialog calls are skipped; 0 or a negative value shows the dialog
     * every time.
     */
    public static void disableExitDialog(int count) {
        exitDialogSkips = count;
    }

    /**
     * Posts to the UI thread because it changes view visibility. A pid of 1002 shows the banner
     * and any other value hides it.
     */
    public static void showOrHideAd(final int time_pid) {

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                WindPPUtil.HidBanner(time_pid != 1002);

            }
        });

    }

    public static void showApp(String pid) {
        PPLogUtil.i("showApp:" + pid);
        MobclickAgent.onEvent(_activity, "dnFromMk");
        String url = "market://details?id=" + pid;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        _activity.startActivity(intent);
    }


    /**
     * Exit confirmation dialog with the given icon. While exitDialogSkips is positive, a call only
     * counts it down. Example: after disableExitDialog(2), the first two calls return silently and
     * the third shows the dialog.
     */
    public static void dialog(final Activity act, int icon) {
        if (exitDialogSkips > 0) {
            exitDialogSkips--;
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setIcon(icon);

        builder.setTitle("离开");
        builder.setMessage("确定退出吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // On confirm, -1 clears the interstitial cooldown and transient audio focus is
                // requested so other playback pauses. The activity then finishes and the process
                // is killed.
                lastShowTime = -1;
                muteAudioFocus(act, true);
                act.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();

    }

    /**
     * true requests transient focus on STREAM_MUSIC with no listener, and false abandons focus. It
     * returns whether the request came back GRANTED, and false for a null context or any
     * exception.
     */
    @SuppressLint("NewApi")
    private static boolean muteAudioFocus(Context context, boolean bMute) {
        boolean granted = false;

        try {
            if (context == null) {
                Log.d("ANDROID_LAB", "context is null.");
                return granted;
            }

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (bMute) {
                int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                granted = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            } else {
                int result = am.abandonAudioFocus(null);
                granted = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            }

            Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + granted);
        } catch (Exception e) {
        }

        return granted;
    }

    /**
     * Stores to the calling activity's own preferences file; commit writes synchronously before
     * returning.
     */
    private static void SaveData(Activity act, String key, String val) {
        SharedPreferences sp = act.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putString(key, val);
        se.commit();

    }

    /**
     * Reads the same per-activity file as SaveData, so a value is found only when both get the
     * same activity class.
     */
    private static String GetData(Activity act, String key, String defval) {
        SharedPreferences sp = act.getPreferences(Context.MODE_PRIVATE);
        return sp.getString(key, defval);
    }

    /**
     * Builds label_gd972_channel_versionName and, as a side effect, stores the package name in
     * pkgname. If a lookup fails, it returns what it has without the version part, with an empty
     * label when the first lookup failed.
     */
    public static String getUMengName(Activity act) {
        String value = "";
        try {
            PackageManager packageManager = act.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(act.getPackageName(), 0);
            value = (String) packageManager.getApplicationLabel(applicationInfo);
            PackageInfo packageInfo = packageManager.getPackageInfo(act.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            pkgname = packageInfo.packageName;
            return value + "_gd972_" + canal_nameString + "_" + versionName;
        } catch (Exception e) {
            e.printStackTrace();
            PPLogUtil.i("getUMengName:" + value);
        }
        return value + "_gd972_" + canal_nameString;
    }
}
