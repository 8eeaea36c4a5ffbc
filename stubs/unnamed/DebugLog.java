// Stand-in for the ads SDK's logger (outside code): writes to the system log.
package unnamed;

import android.util.Log;

final class DebugLog {
    static void error(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
