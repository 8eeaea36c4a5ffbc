package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * What the home screen knows of its promotions: the promoted apps, the links and ad values from
 * the promotion server, and whether interstitials are approved.
 */
public class AdManager {
    public static ArrayList<AppInfo> apps = new ArrayList<>();
    public static ArrayList<AppInfo> pendingApps = new ArrayList<>();
    public static boolean approved = false;
    public static String accountUrl;
    public static String privacyUrl;
    private static final String PREFS = "AdValues";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void saveValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStoredValue(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
