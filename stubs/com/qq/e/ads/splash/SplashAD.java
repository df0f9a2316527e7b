// Stand-in for the ad SDK, which a host app brings: no server, no network. It puts a plain solid
// placeholder into the container, reports it presented, and dismissed after a short showing.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;

    public SplashAD(Activity act, ViewGroup container, String appId, String posId, final SplashADListener listener) {
        View placeholder = new View(act);
        placeholder.setBackgroundColor(Color.rgb(0xcc, 0x66, 0x33));
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, SHOW_MILLIS);
    }
}
