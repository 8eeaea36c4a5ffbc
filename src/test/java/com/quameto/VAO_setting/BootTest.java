/*
 * Robolectric test of the daily idle check started at boot. A boot broadcast must start
 * CheckRecentRun, and each creation of that service counts at most one new idle day per day. At
 * seven idle days it posts a reminder that opens WelcomeActivity, which resets the count, and it
 * leaves one alarm for the next day. AppStatics.reset() runs before the test.
 */
package com.quameto.VAO_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import unnamed.AppSettings;
import video.art.official.videopopupplayer.AppStatics;
import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() throws Exception {
        AppStatics.reset();
    }

    @Test
    public void bootCountsANewIdleDayRemindsAfterSevenAndSetsTomorrowsAlarm() {
        // Idling the main looper delivers the broadcast, so the service intent can then be read
        // from the application's started-service queue.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckRecentRun.class.getName(), check.getComponent().getClassName());
        AppSettings settings = AppSettings.getInstance(app);

        // Creating the service is enough to run the check; a second creation on the same day
        // leaves the count at 1 and posts no reminder.
        Robolectric.buildService(CheckRecentRun.class, check).create();
        assertEquals(1, settings.getIdleDayCount());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), settings.getLastDayOfWeek());
        Robolectric.buildService(CheckRecentRun.class, check).create();
        assertEquals(1, settings.getIdleDayCount());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(131315));

        // Forcing the count to 7 makes the next run post the reminder, whose tap intent opens
        // WelcomeActivity; setting that activity up resets the count to 0.
        settings.setIdleDayCount(7);
        Robolectric.buildService(CheckRecentRun.class, check).create();
        assertEquals("We Miss You!", shadowOf(shadowOf(nm).getNotification(131315)).getContentTitle().toString());
        Intent tap = shadowOf(shadowOf(nm).getNotification(131315).contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, tap).setup();
        assertEquals(0, settings.getIdleDayCount());

        // Exactly one alarm is left scheduled, for the next calendar day at hour 16 local time.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar alarm = Calendar.getInstance();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        alarm.setTimeInMillis(shadowOf(am).getNextScheduledAlarm().triggerAtTime);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
        assertEquals(16, alarm.get(Calendar.HOUR_OF_DAY));
    }
}
