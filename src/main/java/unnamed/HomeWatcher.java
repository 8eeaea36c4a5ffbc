/*
 * startWatch registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context and reads
 * the broadcast's reason extra: homekey calls onHomePressed, recentapps calls onHomeLongPressed,
 * and any other reason is ignored. stopWatch unregisters the receiver, and the receiver field
 * keeps repeated starts or stops from registering or unregistering twice.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the Home key and the recent-apps key, which the system announces by closing its
 * dialogs, to a listener between startWatch and stopWatch.
 */
public class HomeWatcher {
    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private HomeListener listener;
    private BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(HomeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // A second start is ignored, so the receiver is never registered twice.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                // The listener is read on each broadcast, so one set after startWatch still takes
                // effect, while a null listener drops events.
                if (listener == null || reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    listener.onHomeLongPressed();
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }

    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so that a later startWatch registers again and a second stopWatch does not
            // unregister an already removed receiver.
            receiver = null;
        }
    }
}
