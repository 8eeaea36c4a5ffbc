package unnamed;

import android.util.Log;

/**
 * Writes the library's errors to the system log.
 */
final class ErrorLog {
    static final String TAG = "VideoPopup";

    static void error(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
