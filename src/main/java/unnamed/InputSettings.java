/*
 * Reads the media type and play mode from a private SharedPreferences file, defaulting to "video"
 * and "single". getInstance keeps one shared copy, built from the first context it is given.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class InputSettings {


    private static InputSettings instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String prefsName = "InputLibrarySettings";

    /**
     * The key names are the same strings as the default values.
     */
    String mediaTypeKey = "video";
    String playModeKey = "single";


    public InputSettings(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        editor = prefs.edit();
    }

    public static InputSettings getInstance(Context context) {
        if (instance == null) {
            instance = new InputSettings(context);
        }
        return instance;
    }

    public String getMediaType() {
        return prefs.getString(mediaTypeKey, "video");
    }

    public String getPlayMode() {
        return prefs.getString(playModeKey, "single");
    }
}
