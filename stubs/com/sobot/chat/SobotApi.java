// Stand-in for the Sobot customer-service chat SDK (not served): it logs whom it was asked to chat for.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    /**
     * This stub only logs, whereas the Sobot SDK opens its chat screen.
     */
    public static void startSobotChat(Context context, Information info) {
        Log.i("SobotApi", "chat appkey=" + info.getAppkey() + " uid=" + info.getUid());
    }
}
