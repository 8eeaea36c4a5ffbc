/*
 * Robolectric tests of TimeFormatter's clock strings and percent conversions, and of HomeWatcher
 * telling the home key from recent apps by the reason extra of close-system-dialogs broadcasts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void timesReadAsMinutesOrHoursAndPercentsRoundTrip() {
        // 65000 ms is 1 min 5 s, written 1:05; 3661000 ms is 1 h 1 min 1 s, so the hour field
        // appears once the time reaches an hour. 15000 of 60000 is 25 percent, a zero total gives
        // 0, and progressToTimer inverts it: 25 percent of 60000 is 15000.
        TimeFormatter f = new TimeFormatter();
        assertEquals("0:00", f.formatTime(0));
        assertEquals("1:05", f.formatTime(65_000));
        assertEquals("1:01:01", f.formatTime(3_661_000));
        assertEquals(25, f.getProgressPercentage(15_000, 60_000));
        assertEquals(0, f.getProgressPercentage(15_000, 0));
        assertEquals(15_000, f.progressToTimer(25, 60_000));
        assertEquals(25, f.getProgressPercentage(f.progressToTimer(25, 3_600_000), 3_600_000));
    }

    @Test
    public void homeWatcherTellsHomeFromRecentAppsUntilStopped() {
        // homekey calls onHomePressed, recentapps calls onHomeLongPressed, globalactions calls
        // neither, and nothing is heard after stopWatch.
        final List<String> heard = new ArrayList<>();
        HomeWatcher watcher = new HomeWatcher(RuntimeEnvironment.getApplication());
        watcher.setOnHomePressedListener(new HomeListener() {
            public void onHomePressed() {
                heard.add("home");
            }

            public void onHomeLongPressed() {
                heard.add("recents");
            }
        });
        watcher.startWatch();
        closeDialogs("homekey");
        closeDialogs("recentapps");
        closeDialogs("globalactions");
        watcher.stopWatch();
        closeDialogs("homekey");
        assertEquals(java.util.Arrays.asList("home", "recents"), heard);
    }

    /**
     * Idling after the send lets the registered receiver run before the next broadcast.
     */
    private static void closeDialogs(String reason) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }
}
