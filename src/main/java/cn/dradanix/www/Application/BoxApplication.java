/*
 * Holds the application context and a private SharedPreferences file named box for the whole
 * process. onCreate must run before any other code here, because it sets preferences and caches
 * the stored token and user_id into public statics.
 */
package cn.dradanix.www.Application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class BoxApplication extends Application {

    public static Context context;
    public static String token;
    public static String user_id;
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = getSharedPreferences("box", MODE_PRIVATE);
        token = getData("token");
        user_id = getData("user_id");
    }

    /**
     * Throws if called before onCreate, because preferences is still null then; a key that was
     * never stored gives null.
     */
    public static String getData(String key) {
        return preferences.getString(key, null);
    }

    public static void putData(String key, String value) {
        // apply() writes to disk in the background, but getData sees the new value at once because
        // the in-memory map is updated first.
        preferences.edit().putString(key, value).apply();
    }
}
