// Stand-in for the ad SDK, which a host app brings: no server, no network. Loading always finds an
// ad, reported on the main thread once the looper runs, as a network answer would be. Showing a
// loaded ad only tells the listener that it opened and was seen; before that, nothing appears.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;

public class InterstitialAD {
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity act, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!loaded)
            return;
        listener.onADOpened();
        listener.onADExposure();
    }
}
