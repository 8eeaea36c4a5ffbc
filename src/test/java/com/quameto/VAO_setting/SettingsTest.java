/*
 * Robolectric tests of the settings list and the timed-text probe activity, plus a helper that
 * builds MediaPlayer fakes reporting chosen track types. The list's three rows map, in order, to
 * multiple popups, background audio and the notification audio player. Clicking a row flips its
 * setting and the redrawn row's checkbox shows the new value. playerWithTracks is public so popup
 * tests can feed the same fake tracks into their callbacks.
 */
package com.quameto.VAO_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;

import unnamed.AppSettings;
import video.art.official.videopopupplayer.AppStatics;
import video.art.official.videopopupplayer.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void resetStatics() throws Exception {
        AppStatics.reset();
    }

    @Test
    public void eachRowTogglesItsSettingAndShowsIt() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppSettings settings = AppSettings.getInstance(screen);
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        for (int row = 0; row < 3; row++) {
            // The row view is passed as null; after each click the looper runs and the list is
            // measured and laid out again so getChildAt returns rows bound with the new state.
            list.performItemClick(null, row, row);
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertTrue(((CheckBox) list.getChildAt(row).findViewById(R.id.checkBox1)).isChecked());
        }
        assertTrue(settings.isMultiplePopupsEnabled());
        assertTrue(settings.isBackgroundAudioEnabled());
        assertTrue(settings.isNotificationPlayerEnabled());
        assertEquals("Enable Audio Only Player in Notification ",
                ((TextView) list.getChildAt(2).findViewById(R.id.code)).getText().toString());
        // A second click on row 2 turns the notification player off and leaves row 0's
        // multiple-popup setting on.
        list.performItemClick(null, 2, 2);
        assertFalse(settings.isNotificationPlayerEnabled());
        assertTrue(settings.isMultiplePopupsEnabled());

        // getView reads the setting at bind time: with background audio off a new row 1 shows
        // unchecked, and rebinding row 0 into its own view keeps it checked.
        settings.setBackgroundAudioEnabled(false);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(0, first, list);
        assertTrue(((CheckBox) first.findViewById(R.id.checkBox1)).isChecked());
        assertFalse(((CheckBox) second.findViewById(R.id.checkBox1)).isChecked());
    }

    @Test
    public void timedTextProbeRecordsTheResultAndOpensSettingsOnce() throws Exception {
        textVideoSubtitileActivity probe = Robolectric.buildActivity(textVideoSubtitileActivity.class).setup().get();
        MediaPlayer withTimedText = playerWithTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO,
                MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
        probe.onInfo(withTimedText, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertTrue(AppSettings.getInstance(probe).isTimedTextEnabled());
        Intent opened = shadowOf(probe).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        probe.onInfo(playerWithTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO), 0, 0);
        assertFalse(AppSettings.getInstance(probe).isTimedTextEnabled());
        assertNull(shadowOf(probe).getNextStartedActivity());
    }

    /**
     * TrackInfo has no public constructor, so its (int, MediaFormat) constructor is made
     * accessible and called once per requested MEDIA_TRACK_TYPE_* value with an empty MediaFormat.
     * The returned player's getTrackInfo hands back that same array on every call; if the
     * constructor is absent on the SDK in use, this throws.
     */
    public static MediaPlayer playerWithTracks(final int... types) throws Exception {
        Constructor<MediaPlayer.TrackInfo> make = MediaPlayer.TrackInfo.class.getDeclaredConstructor(int.class, MediaFormat.class);
        make.setAccessible(true);
        final MediaPlayer.TrackInfo[] tracks = new MediaPlayer.TrackInfo[types.length];
        for (int i = 0; i < types.length; i++) {
            tracks[i] = make.newInstance(types[i], new MediaFormat());
        }
        return new MediaPlayer() {
            @Override
            public TrackInfo[] getTrackInfo() {
                return tracks;
            }
        };
    }
}
