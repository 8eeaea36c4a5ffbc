/*
 * Copies the promotion JSON's privacy and account links and its approval flag into AdManager's
 * static fields, and stores its seven ad values in AdManager's preferences. The JSON key names
 * come from SecureEnvironment.getString. One shared instance keeps the application context, so the
 * saved values do not depend on any activity. Fields are written in order, so a JSON object
 * lacking a later key still leaves the links and approval already set.
 */
package unnamed;

import android.content.Context;

import com.u.securekeys.SecureEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen's configuration: one per app, on the application context. It applies the
 * app_data of the promotion JSON, whether it comes from the server or from the stored copy.
 */
public class ConfigLoader {
    private static ConfigLoader instance;
    private final Context context;

    private ConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is the one kept; contexts passed in later calls are ignored.
     */
    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }

    /** Any absent key makes getString throw JSONException, which stops the rest. */
    public void applyAppData(JSONObject jsonData) throws JSONException {
        AdManager.privacyUrl= jsonData.getString(SecureEnvironment.getString("privacy"));
        AdManager.accountUrl= jsonData.getString(SecureEnvironment.getString("account"));

        // Only the exact text "1" approves; for example "0", "true" or " 1" all set approved to
        // false.
        if(jsonData.getString(SecureEnvironment.getString("approve")) != null && !jsonData.getString(SecureEnvironment.getString("approve")).equals("") && jsonData.getString(SecureEnvironment.getString("approve")).equals("1")){
            AdManager.approved = true;
        }else{
            AdManager.approved = false;
        }

        // Each value is saved under the same resolved name it was read by, so
        // AdManager.getStoredValue finds it with that name.
        AdManager.saveValue(context, SecureEnvironment.getString("fb_banner"), jsonData.getString(SecureEnvironment.getString("fb_banner")));
        AdManager.saveValue(context, SecureEnvironment.getString("fb_inter"), jsonData.getString(SecureEnvironment.getString("fb_inter")));
        AdManager.saveValue(context, SecureEnvironment.getString("fb_native"), jsonData.getString(SecureEnvironment.getString("fb_native")));

        AdManager.saveValue(context, SecureEnvironment.getString("admob_inter"), jsonData.getString(SecureEnvironment.getString("admob_inter")));
        AdManager.saveValue(context, SecureEnvironment.getString("admob_native"), jsonData.getString(SecureEnvironment.getString("admob_native")));
        AdManager.saveValue(context, SecureEnvironment.getString("admob_banner"), jsonData.getString(SecureEnvironment.getString("admob_banner")));
        AdManager.saveValue(context, SecureEnvironment.getString("admob_video"), jsonData.getString(SecureEnvironment.getString("admob_video")));
    }
}
