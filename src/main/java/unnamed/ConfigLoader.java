package unnamed;

import android.content.Context;

/**
 * The home screen's configuration: one per app, on the application context.
 */
public class ConfigLoader {
    private static ConfigLoader instance;
    private final Context context;

    private ConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }
}
