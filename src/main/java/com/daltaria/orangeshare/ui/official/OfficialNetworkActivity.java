/*
 * Extends the web view screen so that its header's right button shares the page. It asks the
 * loaded page for a share image through the JavaScript function returnShareImgUrl, then passes the
 * title, that image URL, the app name and the page URL to the status share handler, using the
 * current activity's fragment manager.
 */
package com.daltaria.orangeshare.ui.official;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.manager.ShareHandlerManager;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;

public class OfficialNetworkActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txt_headRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the JavaScript result JSON-encoded, so a null result
                // arrives as the text null and becomes an empty image URL.
                web_view.evaluateJavascript("javascript:returnShareImgUrl()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String imgps) {
                        // strip the surrounding quotes of the returned JS string
                        String imgUrl = "null".equals(imgps) ? "" : imgps.substring(1, imgps.length() - 1);
                        // Every occurrence of "false" in the web_site extra becomes "true", e.g.
                        // ...?share=false turns into ...?share=true.
                        String UrlStr = getIntent().getStringExtra("web_site").replace("false", "true");
                        FragmentManager fm = ActivityTracker.getInstance().getCurrentActivity().getFragmentManager();
                        ShareHandlerManager.getStatusShareHandler().share(fm, headTitle, imgUrl, ResourceUtils.getString(R.string.app_name_cpf), UrlStr);
                    }
                });
            }
        });
    }
}
