// Stand-in for the ad SDK, which a host app brings: it works as the legacy interstitial does.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;

public class UnifiedInterstitialAD extends InterstitialAD {

    public UnifiedInterstitialAD(Activity act, String appId, String posId, UnifiedInterstitialADListener listener) {
        super(act, appId, posId);
        setADListener(listener);
    }
}
