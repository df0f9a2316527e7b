// Stand-in for the ad SDK, which a host app brings: no server, no network. The banner is a plain
// solid placeholder, 6.4 times as wide as it is high where its container leaves the height open.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class BannerView extends View {
    private BannerADListener listener;

    public BannerView(Activity act, ADSize size, String appId, String posId) {
        super(act);
        Log.i("BannerView", "banner " + appId + " " + posId);
        setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADReceiv();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(Math.round(width / 6.4f), heightMeasureSpec));
    }
}
