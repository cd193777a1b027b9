/*
 * Prepares a WebView for the app's pages. It enables JavaScript and DOM storage, keeps link
 * navigation inside the view, exposes an Html5Utils to page scripts as window.android, and then
 * starts loading the URL.
 */
package cn.dradanix.www.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Utils {

    public static Html5Utils initWebView(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links in this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        Html5Utils html5Utils = new Html5Utils(webView);
        webView.addJavascriptInterface(html5Utils, "android");
        webView.loadUrl(url);
        return html5Utils;
    }
}
