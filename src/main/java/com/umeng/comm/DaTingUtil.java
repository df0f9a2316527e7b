package com.umeng.comm;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the library's own ad events to analytics.
 */
public class DaTingUtil {

    /**
     * act is the Context that the analytics call needs.
     */
    public static void pshow(Activity act, String event) {
        MobclickAgent.onEvent(act, event);
    }
}
