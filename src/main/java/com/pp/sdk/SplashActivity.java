package com.pp.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Started by Init when a splash ID is given. It shows the splash ad full screen, then hands banner
 * and interstitial setup to SplashInitBanner and returns to the host activity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The constructor fills the container and starts the ad. No reference to it is kept.
        new SplashAD(this, container, WindPPUtil.getQid_appid(), WindPPUtil.getQid_flash(), new SplashADListener() {
            @Override
            public void onADPresent() {
                PPLogUtil.i("splash.onADPresent");
            }

            // Both a dismissal and a failed load go through next(), so the host gets its banner
            // and interstitial either way.
            @Override
            public void onADDismissed() {
                PPLogUtil.i("splash.onADDismissed");
                next();
            }

            @Override
            public void onNoAD(AdError error) {
                // This assumes error is non-null.
                PPLogUtil.i("splash.onNoAD=" + error.getErrorMsg());
                next();
            }
        });
    }

    /**
     * SplashActivityTest shows that a second SplashInitBanner call adds no second banner.
     */
    private void next() {
        WindPPUtil.SplashInitBanner(this);
        finish();
    }
}
