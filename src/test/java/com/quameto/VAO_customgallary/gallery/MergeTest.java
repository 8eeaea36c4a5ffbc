/*
 * Robolectric tests of the gallery's multi-clip merge mode. Each test opens the gallery in
 * "multy"/"popumode" over a fake media store, taps or captures videos, and then checks the static
 * GalleryActivityNew.mergeClips list, the clip counter and the toasts or dialogs shown. The list
 * is static, so a recreated activity adds to the same list the test reads. The grid helper lays
 * the grid out so its children have real bounds, and the touch helper aims synthetic events at the
 * centre of those bounds.
 */
package com.quameto.VAO_customgallary.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.quameto.VAO_customgallary.VAO_dynamicgrid.DynamicGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import video.art.official.videopopupplayer.R;

@RunWith(RobolectricTestRunner.class)
public class MergeTest {
    private GalleryActivityNew gallery;

    /**
     * The fake store has to be filled before openVideos, because the gallery loads its videos when
     * it opens.
     */
    @Before
    public void mergeGallery() throws Exception {
        new GalleryTest().mediaStoreWithTwoFolders();
        gallery = GalleryTest.openVideos("multy", "popumode");
    }

    /**
     * Copies the paths in list order, so the index checks below show the order after a drag or
     * delete; each call takes a fresh snapshot.
     */
    private List<String> clips() {
        List<String> paths = new ArrayList<>();
        for (unnamed.SegmentItem item : GalleryActivityNew.mergeClips) {
            paths.add(item.getPath());
        }
        return paths;
    }

    /**
     * Measures and lays out at exactly 900x1200 so child views get positions; without this every
     * child has zero bounds and touch() would aim at 0,0. Call it again after a change so the
     * layout matches the adapter.
     */
    private DynamicGridView grid() {
        DynamicGridView grid = gallery.gridView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1200);
        return grid;
    }

    /**
     * Child bounds are relative to the grid, so the event lands at the child's centre in the
     * grid's own coordinates; for example, a child at left 0 with width 300 gives x = 150. The
     * event is fed straight to onTouchEvent and then recycled back to the pool.
     */
    private static void touch(View view, int action, View at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Two taps give " 2 Clip". Nine more taps would make 11, so the last one is refused with the
     * limit toast and the count stays at 10.
     */
    @Test
    public void clipsAddUpToTenAreCountedReorderedByDragAndDeleted() {
        // With no clips selected, Done must refuse with a toast rather than proceed.
        gallery.findViewById(R.id.doneBtn).performClick();
        assertEquals("Select at least 2 clips to merge", ShadowToast.getTextOfLatestToast());
        GalleryTest.tap(gallery, GalleryTest.trip);
        GalleryTest.tap(gallery, GalleryTest.beach);
        assertEquals(" 2 Clip", gallery.clipCounter.getText().toString());
        for (int i = 0; i < 9; i++) {
            GalleryTest.tap(gallery, GalleryTest.trip);
        }
        assertEquals(10, GalleryActivityNew.mergeClips.size());
        assertEquals("At most 10 clips can be merged", ShadowToast.getTextOfLatestToast());
        assertEquals(" 10 Clip", gallery.clipCounter.getText().toString());

        DynamicGridView grid = grid();
        // A long click on child 0 starts the drag, and the move and up over child 1 drop it there.
        // The taps queued trip then beach, so the checks after a second move show beach now first,
        // trip second and index 1 selected.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        touch(grid(), MotionEvent.ACTION_MOVE, grid().getChildAt(2));
        assertEquals(GalleryTest.beach, clips().get(0));
        assertEquals(GalleryTest.trip, clips().get(1));
        assertEquals(1, gallery.selectedIndex);
        assertEquals(GalleryTest.trip, ((unnamed.SegmentItem) grid.getAdapter().getItem(1)).getPath());

        // Deleting the first cell removes beach, leaving 9 clips with trip at the front.
        grid().getChildAt(0).findViewById(R.id.imDeleteSeg).performClick();
        assertEquals(9, GalleryActivityNew.mergeClips.size());
        assertEquals(GalleryTest.trip, clips().get(0));
        assertEquals(" 9 Clip", gallery.clipCounter.getText().toString());
        gallery.findViewById(R.id.doneBtn).performClick();
        assertEquals("MERGE VIDEO", gallery.title.getText().toString());
    }

    /**
     * The first capture has a 3000 ms duration registered for outputPath before its result
     * arrives, so the activity can read it when handling the result.
     */
    @Test
    public void aCameraCaptureJoinsTheMergeListOnlyWhenLongerThanASecond() {
        gallery.findViewById(R.id.cameraBtn).performClick();
        Intent capture = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        ShadowMediaMetadataRetriever.addMetadata(gallery.outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(gallery.outputPath, clips().get(0));

        // Here the activity is saved and rebuilt before the result comes back, so the recreated
        // instance handles it using only what survived in the bundle.
        gallery.findViewById(R.id.cameraBtn).performClick();
        capture = shadowOf(gallery).getNextStartedActivity();
        ShadowMediaMetadataRetriever.addMetadata(gallery.outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bundle state = new Bundle();
        // onSaveInstanceState is protected, so it is called by reflection into a fresh Bundle;
        // setup(state) then builds a new activity from the same intent and restores it from that
        // bundle.
        ReflectionHelpers.callInstanceMethod(gallery, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, state));
        GalleryActivityNew recreated = Robolectric.buildActivity(GalleryActivityNew.class, gallery.getIntent()).setup(state).get();
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(gallery.outputPath, clips().get(0));
        gallery = recreated;

        // No duration is registered for this capture, and the test expects the list to stay at one
        // clip and an "Info" dialog to appear.
        gallery.findViewById(R.id.cameraBtn).performClick();
        capture = shadowOf(gallery).getNextStartedActivity();
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(1, GalleryActivityNew.mergeClips.size());
        assertEquals("Info", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
