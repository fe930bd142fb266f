// Stand-in for the Apache Cordova framework's CordovaActivity: a web view that loads the start page
// named by res/xml/config.xml, with only the members DooKnowMobile calls.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

public class CordovaActivity extends Activity {
    protected String launchUrl;
    protected WebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XmlResourceParser config = getResources().getXml(getResources().getIdentifier("config", "xml", getPackageName()));
        try {
            while (config.next() != XmlResourceParser.END_DOCUMENT) {
                if ("content".equals(config.getName()) && config.getAttributeValue(null, "src") != null) {
                    launchUrl = "file:///android_asset/www/" + config.getAttributeValue(null, "src");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("res/xml/config.xml", e);
        }
    }

    public void init() {
        // A plain WebView with no plugins, unlike Cordova, whose init builds a CordovaWebView with
        // its plugin manager.
        appView = new WebView(this);
        appView.getSettings().setJavaScriptEnabled(true);
        setContentView(appView);
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    public Activity getActivity() {
        return this;
    }

    /** BACK goes back in the web view's history first. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && appView != null && appView.canGoBack()) {
            appView.goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
