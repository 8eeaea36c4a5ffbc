package video.art.official.videopopupplayer.other_class.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;

/**
 * On each change of connectivity the home screen loads its app data again.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private final WelcomeActivity activity;

    public NetworkReceiver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadAppData();
    }
}
