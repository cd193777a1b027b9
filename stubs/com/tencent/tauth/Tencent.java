// Stand-in for the QQ open SDK's Tencent (not served): no QQ app here, so it logs each share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * This stub only logs the Bundle, whereas the QQ SDK hands the share to QQ.
     */
    public void shareToQQ(Activity activity, Bundle params, Object listener) {
        Log.i("Tencent", "QQ " + params);
    }

    public void shareToQzone(Activity activity, Bundle params, Object listener) {
        Log.i("Tencent", "QZone " + params);
    }
}
