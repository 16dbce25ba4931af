/*
 * Shows the coupon list as a web page inside a WebView, with a back control that closes the
 * screen. setContent builds the page address from the current user id and the value stored under
 * "token" in the "accesstoken" preferences. It then turns on JavaScript, DOM storage and an app
 * cache kept in the app's cache directory, and loads the page. setModel does nothing.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;

public class GetCouponListAty extends BaseNewActivity {
    private RelativeLayout goBack;
    private WebView couponListWebview;

    @Override
    public void setupView() {
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_get_coupon_list);
        goBack = (RelativeLayout) findViewById(R.id.go_back);
        couponListWebview = (WebView) findViewById(R.id.coupon_list_webview);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The user id and the stored token travel as query parameters. A token that was never
        // saved falls back to the empty default given here.
        String url = "https://api.rental.example/app_h5/house/appCoupon.html" + "?uuid=&version=1.0.0&clientType=4&currentTime=&userId=" + LezuApplication.getInstance().getUser_id(this) + "&accesstoken=" + getSharedPreferences("accesstoken", Context.MODE_PRIVATE).getString("token", "") + "&openSource=nativeApp";
        couponListWebview.requestFocus();
        WebSettings webSettings = couponListWebview.getSettings();
        //webview支持JavaScript脚本，  
        webSettings.setJavaScriptEnabled(true);
        couponListWebview.getSettings().setDomStorageEnabled(true);
        // 设置应用程序缓存文件最大值  
        couponListWebview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // 找出应用程序缓存文件路径  
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // 设置应用程序缓存文件路径  
        couponListWebview.getSettings().setAppCachePath(appCachePath);
        couponListWebview.getSettings().setAllowFileAccess(true);
        // 启用应用程序缓存 
        couponListWebview.getSettings().setAppCacheEnabled(true);
        // Loading comes last so that all the settings above apply to the first page.
        couponListWebview.loadUrl(url);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return false;
    }
}
