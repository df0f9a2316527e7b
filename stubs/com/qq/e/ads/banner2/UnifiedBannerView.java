// Stand-in for the ad SDK, which a host app brings: the same plain placeholder as the legacy banner.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

public class UnifiedBannerView extends BannerView {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity act, String appId, String posId, UnifiedBannerADListener listener) {
        super(act, ADSize.BANNER, appId, posId);
        this.listener = listener;
    }

    @Override
    public void loadAD() {
        listener.onADReceive();
    }
}
