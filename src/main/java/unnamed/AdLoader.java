/*
 * loadAds downloads the promotion JSON on a new thread and parses its app_list into AppInfo
 * objects through parseAppList. It then hands app_data to ConfigLoader, and stores the raw body
 * under splash_json only after both steps succeed. The result always goes back to the host on the
 * main thread, so the listener may touch views. Any exception along the way, whether from the
 * network, the JSON or ConfigLoader, ends as a null list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import video.art.official.videopopupplayer.R;

/**
 * Fetches the promoted apps from the promotion server whose address the string resource
 * promo_url gives, applies its app_data through ConfigLoader, and keeps an answer that parsed as
 * "splash_json" for offline starts.
 */
public class AdLoader {
    public interface Listener {
        /** The apps, or null when none came; isPending as the load was asked. */
        void onAdsLoaded(ArrayList<AppInfo> apps, boolean isPending);
    }

    /**
     * The type bound makes one object both the Context that supplies the application context and
     * the Listener that gets the result. The posted callback holds a reference to the host until
     * it runs.
     */
    public <T extends Context & Listener> void loadAds(final T host, final boolean isPending) {
        final Context context = host.getApplicationContext();
        final String address = context.getString(R.string.promo_url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                ArrayList<AppInfo> apps = null;
                try {
                    String body = fetch(address);
                    JSONObject json = new JSONObject(body);
                    apps = parseAppList(json.getJSONArray("app_list"));
                    ConfigLoader.getInstance(context).applyAppData(json.getJSONObject("app_data"));
                    // This line is reached only after parsing and applyAppData both succeed, so a
                    // stored copy has passed the same checks as a live answer.
                    AdManager.saveValue(context, "splash_json", body);
                } catch (Exception e) {
                    // parseAppList may already have filled apps before applyAppData threw, so
                    // resetting it makes a partial success report null rather than a list.
                    apps = null;
                }
                // The anonymous Runnable can capture only effectively final locals, and apps is
                // reassigned above, so its value is copied here.
                final ArrayList<AppInfo> result = apps;
                main.post(new Runnable() {
                    public void run() {
                        host.onAdsLoaded(result, isPending);
                    }
                });
            }
        }).start();
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Each limit is 5000 ms. A connect, or a single read, that stalls that long throws a
        // timeout, and loadAds's catch turns it into a null result.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // For an HTTP error status, getInputStream throws an IOException, so only a successful
        // response is ever parsed.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop. Each pass appends
            // exactly the n bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Each entry needs app_name, app_icon and app_link. */
    public ArrayList<AppInfo> parseAppList(JSONArray array) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Entries keep the array's order. An empty array gives an empty, non-null list, so the
        // listener can tell "no apps" from a failed load.
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            apps.add(new AppInfo(app.getString("app_name"), app.getString("app_icon"), app.getString("app_link")));
        }
        return apps;
    }
}
