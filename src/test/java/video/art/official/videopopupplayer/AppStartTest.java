/*
 * Checks what a start from the launcher does and what the creation button opens. Each launch
 * starts LauncherScreen, and textVideoSubtitileActivity follows only on the first launch within a
 * test. The creation button opens GalleryActivityNew, which lists one folder row per video bucket
 * found in the media store. launch() finds the launcher activity through the package manager
 * rather than naming it, so the tests follow whatever the manifest declares. HomeScreenTest and
 * StartExample reuse launch().
 */
package video.art.official.videopopupplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_popupvideo.LauncherScreen;
import com.quameto.VAO_setting.textVideoSubtitileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void resetStatics() throws Exception {
        // Statics written by an earlier test would otherwise carry over, and the first-launch
        // check below would then depend on test order.
        AppStatics.reset();
    }

    /** Starts the launcher activity the way the home screen does. */
    static WelcomeActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match and throws if this package declares no launcher activity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume. The cast assumes the launcher activity is
        // WelcomeActivity.
        return (WelcomeActivity) Robolectric.buildActivity(type, main).setup().get();
    }

    @Test
    public void theSplashShowsOnceAtEachStartAndTheTimedTextProbeOnTheFirstRunOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted first, so this start runs with storage access.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        // getNextStartedActivity pops started intents oldest first, so these two checks also fix
        // the order: LauncherScreen first, then textVideoSubtitileActivity.
        assertEquals(LauncherScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(textVideoSubtitileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Built without the launcher intent and with a saved-state Bundle, as on re-creation, it
        // must start nothing.
        Robolectric.buildActivity(WelcomeActivity.class).setup(new Bundle());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A second launch in the same test starts LauncherScreen again, and the null check after
        // it shows textVideoSubtitileActivity is not started.
        launch();
        assertEquals(LauncherScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launcherOpensHomeScreenAndCreationOpensTheGalleryFolders() throws Exception {
        // Installed before launch so the gallery's queries run against the in-memory table.
        FakeMediaStore.install();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        // One 2048-byte, 5000 ms video in bucket 11 named Movies, so the gallery should show
        // exactly one folder row.
        FakeMediaStore.addVideo(movies, "Movies", 11, "trip.mp4", 2048, 5000);

        WelcomeActivity home = launch();
        // Drops the intents started during launch, so the next pop returns the click's intent.
        shadowOf(home).clearNextStartedActivities();
        assertEquals("Video Popup Player", ((TextView) home.findViewById(R.id.txt_appname)).getText().toString());
        for (int id : new int[]{R.id.ll_start, R.id.ll_creation, R.id.ll_share, R.id.ll_more}) {
            assertTrue(home.findViewById(id).isClickable());
        }

        home.findViewById(R.id.ll_creation).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("fullscreen", opened.getStringExtra("fullscreenmode"));
        GalleryActivityNew gallery = Robolectric.buildActivity(GalleryActivityNew.class, opened).setup().get();
        // Runs work the gallery posted to the main thread, such as delivering its query results.
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) gallery.findViewById(R.id.gridview12);
        // A RecyclerView creates no child views until it is measured and laid out, and
        // getChildAt(0) below would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
        assertEquals("Movies", name.getText().toString());
    }
}
