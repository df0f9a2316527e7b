// Stand-in for the ad SDK, which a host app brings: no server, no network. Loading always finds an
// ad, and showing it only tells the listener that it opened and was seen.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
    private InterstitialADListener listener;

    public InterstitialAD(Activity act, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADReceive();
    }

    public void show() {
        listener.onADOpened();
        listener.onADExposure();
    }
}
