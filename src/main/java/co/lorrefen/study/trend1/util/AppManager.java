package co.lorrefen.study.trend1.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's profile as the app stores it in its SharedPreferences. A value that was never
 * stored reads as "", since Volley refuses null form values.
 */
public class AppManager {

    private static final String PREFERENCES = "AppManager";
    private final SharedPreferences preferences;

    public AppManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static AppManager getInstance(Context context) {
        return new AppManager(context);
    }

    public String getUserId() {
        return preferences.getString("userId", "");
    }

    public String getProfileName() {
        return preferences.getString("name", "");
    }

    public String getProfileEmail() {
        return preferences.getString("email", "");
    }

    public String getProfileMobile() {
        return preferences.getString("mobile", "");
    }

    /**
     * Headers of every API request: the stored session token.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", getInstance(context).preferences.getString("token", ""));
        return headers;
    }
}
