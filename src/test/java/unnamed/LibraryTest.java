/*
 * Robolectric tests for several small library helpers, each building its object directly against
 * the application context and checking its results through plain assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fileSizesUseBinaryUnitsWithExactWholeUnits() {
        // Units step at 1024: 1023 stays in bytes, 1024 is 1 KB and 1536 / 1024 = 1.5 prints as
        // 1.50 KB. The 3 GB case needs a long literal because 3 × 1024³ = 3221225472 is beyond
        // int.
        FileSizeFormatter f = new FileSizeFormatter();
        assertEquals("1023 Byte", f.formatSize(1023));
        assertEquals("1 KB", f.formatSize(1024));
        assertEquals("1.50 KB", f.formatSize(1536));
        assertEquals("1 MB", f.formatSize(1024 * 1024));
        assertEquals("2.50 MB", f.formatSize(1024 * 1024 * 5 / 2));
        assertEquals("1 GB", f.formatSize(1024L * 1024 * 1024));
        assertEquals("3.00 GB", f.formatSize(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void bucketsAreEqualByIdAlone() {
        // equals and hashCode depend only on the id, so name, path and flag may all differ; a null
        // name is stored as the empty string.
        MediaBucket a = new MediaBucket(7, "Camera", "/a/x.mp4", false);
        assertEquals(a, new MediaBucket(7, null, "/b/y.mp4", true));
        assertEquals(a.hashCode(), new MediaBucket(7, "Other", null, false).hashCode());
        assertNotEquals(a, new MediaBucket(8, "Camera", "/a/x.mp4", false));
        assertEquals("", new MediaBucket(1, null, null, false).name);
    }

    @Test
    public void reorderingMovesItemsWithTheirIdsAndIgnoresMovesPastTheEnd() {
        // getView is stubbed because only ordering is checked; 2 is the column count read back by
        // getColumnCount.
        ReorderableListAdapter adapter = new ReorderableListAdapter(context, Arrays.asList("a", "b", "c"), 2) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        long idOfA = adapter.getItemId(0);
        // moveItem(0, 2) moves a to the end and its id goes with it; moveItem(0, 3) targets past
        // the last index and changes nothing, and the id for index 3 is -1.
        adapter.moveItem(0, 2);
        assertEquals(Arrays.asList("b", "c", "a"), items(adapter));
        assertEquals(idOfA, adapter.getItemId(2));
        adapter.moveItem(0, 3);
        assertEquals(Arrays.asList("b", "c", "a"), items(adapter));
        assertEquals(-1, adapter.getItemId(3));
        assertEquals(2, adapter.getColumnCount());
    }

    private static List<Object> items(ReorderableListAdapter adapter) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.add(adapter.getItem(i));
        }
        return list;
    }

    @Test
    public void inputSettingsDefaultToSingleVideo() {
        InputSettings settings = InputSettings.getInstance(context);
        assertEquals("video", settings.getMediaType());
        assertEquals("single", settings.getPlayMode());
    }

    @Test
    public void hasReceiversOnlyWhenOneMatches() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The boot intent matches a receiver the app declares; an action nobody declares gives
        // false.
        assertTrue(ReceiverUtils.hasReceivers(context, boot));
        assertFalse(ReceiverUtils.hasReceivers(context, new Intent("video.art.official.NOBODY")));
    }

    @Test
    public void overlayShowsALandscapeWindowAndHidesIt() {
        OverlayView overlay = new OverlayView(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = (ShadowWindowManagerImpl) Shadows.shadowOf(wm);
        // show adds one view to the window manager once the looper runs, with landscape
        // orientation in its layout params; hide removes it without another looper pass.
        overlay.show();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadow.getViews().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) shadow.getViews().get(0).getLayoutParams();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, params.screenOrientation);
        overlay.hide();
        assertEquals(0, shadow.getViews().size());
    }

    @Test
    public void mraidCapabilitiesListAllFiveFlags() throws Exception {
        // Only sms is set true and inline video is set false; the other flags are left unset, yet
        // all five keys are present and false.
        JSONObject json = new MraidCapabilities(new MraidCapabilitiesBuilder()
                .setSmsEnabled(true).setInlineVideoEnabled(false)).toJson();
        assertTrue(json.getBoolean("sms"));
        assertFalse(json.getBoolean("tel"));
        assertFalse(json.getBoolean("calendar"));
        assertFalse(json.getBoolean("storePicture"));
        assertFalse(json.getBoolean("inlineVideo"));
    }

    @Test
    public void omidIsUnavailableWhereTheModuleCannotLoad() {
        // Under Robolectric the bridge reports itself unavailable, and both the version and a new
        // session come back null.
        OmidBridge bridge = new OmidBridge();
        assertFalse(bridge.isAvailable(context));
        assertNull(bridge.getVersion(context));
        assertNull(bridge.createSession("1", null, "a", "b", "c"));
    }
}
