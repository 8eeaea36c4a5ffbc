/*
 * Robolectric tests drive GalleryActivityNew over a FakeMediaStore that @Before fills with four
 * videos in a Movies and a DCIM folder, after resetting AppStatics. Each test opens the gallery
 * through an intent carrying flag, inputType and fullscreenmode extras, taps cells located through
 * GalleryAdapter.items, and then asks the activity's shadow which activity or service the tap
 * started. The tests cover folder listing, the short-clip dialog, full-screen playback, and the
 * single and multiple popup services.
 */
package com.quameto.VAO_customgallary.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.quameto.VAO_player.MainActivity;
import com.quameto.VAO_service.Defaultserv;
import com.quameto.VAO_service.serv;
import com.quameto.VAO_service.serv2;
import com.quameto.VAO_service.serv3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppSettings;
import video.art.official.videopopupplayer.AppStatics;
import video.art.official.videopopupplayer.FakeMediaStore;
import video.art.official.videopopupplayer.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    public static String trip, beach, shortClip;

    @Before
    public void mediaStoreWithTwoFolders() throws Exception {
        AppStatics.reset();
        FakeMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        // The size checks below read 2048 as "2.00 KB" and 1536 as "1.50 KB", so the fifth
        // argument is the file size in bytes.
        trip = FakeMediaStore.addVideo(new File(root, "Movies"), "Movies", 11, "trip.mp4", 2048, 5000);
        beach = FakeMediaStore.addVideo(new File(root, "Movies"), "Movies", 11, "beach.mp4", 1536, 7000);
        // old.flv is added, but every count below leaves it out: Movies lists 2 items and Videos
        // lists 3.
        FakeMediaStore.addVideo(new File(root, "Movies"), "Movies", 11, "old.flv", 100, 5000);
        // At 1 MB this clip is the largest, but its 500 makes it the clip that
        // aVideoUnderOneSecondShowsTheInfoDialog expects to be refused.
        shortClip = FakeMediaStore.addVideo(new File(root, "DCIM"), "DCIM", 22, "blink.mp4", 1024 * 1024, 500);
    }

    public static GalleryActivityNew open(String flag, String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivityNew.class)
                .putExtra("flag", flag).putExtra("inputType", "video").putExtra("fullscreenmode", screen);
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs any work it posted before the assertions look.
        GalleryActivityNew gallery = Robolectric.buildActivity(GalleryActivityNew.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return gallery;
    }

    /** The gallery on its Videos entry, which lists every video. */
    public static GalleryActivityNew openVideos(String flag, String screen) {
        GalleryActivityNew gallery = open(flag, screen);
        // Index 0 is the Videos entry that lists every video. Idling lets the selection's listener
        // reload the list.
        gallery.spinner.setSelection(0);
        ShadowLooper.idleMainLooper();
        return gallery;
    }

    public static RecyclerView list(GalleryActivityNew gallery) {
        RecyclerView list = gallery.recyclerView;
        // Without a measure and layout pass the RecyclerView creates no child rows and
        // getChildCount is 0. The 4000-pixel height leaves room for every row in these tests.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the media cell whose file is the given path, in the list shown now. */
    public static void tap(GalleryActivityNew gallery, String path) {
        RecyclerView list = list(gallery);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each visible child is mapped to its adapter position to read its item's path, so
            // only cells that are laid out can be found.
            if (unnamed.GalleryAdapter.items.get(list.getChildAdapterPosition(list.getChildAt(i))).path.equals(path)) {
                list.getChildAt(i).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test at once when the current list has no cell for the path.
        throw new AssertionError("no cell for " + path);
    }

    @Test
    public void foldersListTheirMediaWithSizesAndVideosListsThemAll() {
        GalleryActivityNew gallery = open("single", "popumode");
        RecyclerView list = list(gallery);
        // Two bucket rows are expected, with DCIM before Movies.
        assertEquals(2, list.getChildCount());
        assertEquals("DCIM", text(list.getChildAt(0), R.id.nameTextViewFromMediaChooserBucketRowView));
        View movies = list.getChildAt(1);
        assertEquals("Movies", text(movies, R.id.nameTextViewFromMediaChooserBucketRowView));
        // The path row shows the folder holding the file, that is, trip's parent directory.
        assertEquals(new File(trip).getParent(), text(movies, R.id.nameTextViewBucketPath));

        // Clicking a folder row replaces the folder list with that folder's media and hides the
        // spinner, as the next assertions check.
        movies.performClick();
        list = list(gallery);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Movies", gallery.title.getText().toString());
        assertEquals(View.GONE, gallery.spinner.getVisibility());
        // beach at 1536 bytes is expected above trip at 2048 bytes.
        assertEquals("1.50 KB", text(list.getChildAt(0), R.id.size));
        assertEquals("2.00 KB", text(list.getChildAt(1), R.id.size));

        Spinner spinner = gallery.spinner;
        assertEquals("Folder", spinner.getSelectedItem());
        spinner.setSelection(0);
        ShadowLooper.idleMainLooper();
        // Back on Videos, the list holds trip, beach and blink, giving 3 items.
        assertEquals(3, list(gallery).getAdapter().getItemCount());
    }

    @Test
    public void aVideoUnderOneSecondShowsTheInfoDialog() {
        GalleryActivityNew gallery = openVideos("single", "popumode");
        tap(gallery, shortClip);
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The dialog appears instead of playback: no popup service is started.
        assertNull(shadowOf(gallery).getNextStartedService());
    }

    @Test
    public void fullScreenModeOpensThePlayerWithThePath() {
        GalleryActivityNew gallery = openVideos("single", "fullscreen");
        tap(gallery, trip);
        Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the file path in the "id" extra.
        assertEquals(trip, player.getStringExtra("id"));
    }

    @Test
    public void onePopupModeStartsTheSinglePopupWithThePath() {
        GalleryActivityNew gallery = openVideos("single", "popumode");
        tap(gallery, trip);
        Intent popup = shadowOf(gallery).getNextStartedService();
        assertEquals(Defaultserv.class.getName(), popup.getComponent().getClassName());
        assertEquals("popup", popup.getStringExtra("mode"));
        assertEquals(trip, GalleryActivityNew.selectedVideoPath);
    }

    @Test
    public void multiplePopupsTakeTheThreeSlotsInTurnAClosedOneIsFreedAndTheSinglePopupCountsNone() throws Exception {
        // A 9000 ms clip in DCIM gives a third distinct video for the third slot.
        String party = FakeMediaStore.addVideo(new File(Environment.getExternalStorageDirectory(), "DCIM"), "DCIM", 22, "party.mp4", 10, 9000);
        GalleryActivityNew gallery = openVideos("single", "popumode");
        popupView(runNextPopup(gallery, beach, Defaultserv.class)).findViewById(R.id.cross).performClick();
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setMultiplePopupsEnabled(true);
        runNextPopup(gallery, trip, serv.class);
        Service second = runNextPopup(gallery, beach, serv2.class);
        runNextPopup(gallery, party, serv3.class);
        assertEquals(3, GalleryActivityNew.popupCount);
        tap(gallery, trip);
        assertEquals("Maximum Of 3 Popups Allowed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedService());

        View popup = popupView(second);
        popup.findViewById(R.id.cross).performClick();
        assertEquals(2, GalleryActivityNew.popupCount);
        assertNull(serv2.currentVideoPath);
        runNextPopup(gallery, beach, serv2.class);
        assertEquals(3, GalleryActivityNew.popupCount);
    }

    /** The floating window of a popup service. */
    public static View popupView(Service popup) throws Exception {
        // Reads the private popupView field by reflection. If a popup service lacks a field of
        // that name, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field field = popup.getClass().getDeclaredField("popupView");
        field.setAccessible(true);
        return (View) field.get(popup);
    }

    /** Taps a video; the popup service it starts is run as Android would, and returned. */
    static Service runNextPopup(GalleryActivityNew gallery, String path, Class<? extends Service> expected) {
        tap(gallery, path);
        Intent started = shadowOf(gallery).getNextStartedService();
        // A null expected class means the tap must start no service at all.
        if (expected == null) {
            assertNull(started);
            return null;
        }
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Builds the started service from its intent, then runs onCreate and onStartCommand with
        // flags 0 and start id 1, as Android would after startService.
        return Robolectric.buildService(expected, started).create().startCommand(0, 1).get();
    }
}
