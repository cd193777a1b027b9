/*
 * A base tab fragment whose whole view is a single WebView. onCreateView builds it, has
 * Utils.initWebView configure it and start loading the URL chosen by getUrl, and keeps the
 * returned bridge in html5Utils for subclasses.
 */
package cn.dradanix.www.ui.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.dradanix.www.R;
import cn.dradanix.www.utils.Html5Utils;
import cn.dradanix.www.utils.Utils;

public class HomeFragment extends Fragment {

    protected Html5Utils html5Utils;

    /**
     * Returns a string resource id, not the URL itself; subclasses override it to load another
     * page.
     */
    protected int getUrl() {
        return R.string.url_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        html5Utils = Utils.initWebView(webView, getString(getUrl()));
        return webView;
    }
}
