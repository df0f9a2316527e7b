/*
 * Sets a fixed Chinese privacy notice as the title and as scrollable text; it has no buttons, so
 * Back closes it through Activity's default finish.
 */
package com.pp.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The privacy notice that showPrivcyDlg opens. Back closes it.
 */
public class PrivActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐私政策");
        TextView tvNotice = new TextView(this);
        // 16 dp in pixels: 16 at mdpi, 48 at density 3, with the cast dropping any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tvNotice.setPadding(padding, padding, padding, padding);
        tvNotice.setTextSize(16);
        tvNotice.setText("隐私政策\n\n"
                + "本应用通过广告SDK展示横幅、插屏和开屏广告。\n\n"
                + "本应用会将使用情况（如广告的展示）作为事件上报给统计分析服务。\n\n"
                + "为展示广告，本应用可能会读取手机状态（设备信息）和大致位置。"
                + "您可以拒绝这些权限，广告仍会展示。");
        // The ScrollView lets a notice longer than the screen scroll.
        ScrollView svMain = new ScrollView(this);
        svMain.addView(tvNotice);
        setContentView(svMain);
    }
}
