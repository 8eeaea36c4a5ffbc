/*
 * Exercises the home screen's buttons, its interstitial ad, its promoted-app list and its answer
 * to the storage permission request. The promo test serves a JSON file over HTTP on this machine,
 * then serves a non-JSON body, then goes offline. Through all three, the list must come from the
 * last JSON stored under splash_json. Results arrive off the main thread, so the test polls with
 * short sleeps and idles the main looper until they appear. AdManager's apps, approval and URLs
 * are static fields, so statics are reset before each test.
 */
package video.art.official.videopopupplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import unnamed.AdManager;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.PromoServer;
import video.art.official.videopopupplayer.other_class.activity.FinishActivity;
import video.art.official.videopopupplayer.other_class.activity.PrivacyPolicyActivity;
import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Before
    public void resetStatics() throws Exception {
        AppStatics.reset();
    }

    @Test
    public void promotedAppsAndLinksComeFromTheServerAndOfflineFromTheLastGoodJson() throws Exception {
        // A temp copy lets the test rewrite the served body later without touching
        // stubs/promo.json.
        File served = File.createTempFile("promo", ".json");
        Files.copy(Paths.get("stubs/promo.json"), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        HttpServer server = PromoServer.start(8765, served.getPath());
        try {
            WelcomeActivity home = AppStartTest.launch();
            home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Polls up to 100 times, 50 ms apart, about 5 seconds in all. Each pass idles the main
            // looper so results posted back are delivered, and the loop stops early once
            // AdManager.apps has entries.
            for (int i = 0; i < 100 && AdManager.apps.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            RecyclerView row = (RecyclerView) home.findViewById(R.id.rvApplist);
            assertEquals(View.VISIBLE, row.getVisibility());
            // Two rows, matching the two entries in app_list that the stored copy is checked for
            // below.
            assertEquals(2, row.getAdapter().getItemCount());
            shadowOf(home).clearNextStartedActivities();
            home.findViewById(R.id.ll_more).performClick();
            assertEquals(Uri.parse("http://127.0.0.1:8765/account"), shadowOf(home).getNextStartedActivity().getData());

            // The next fetch now gets HTML, which does not parse as JSON.
            Files.write(served.toPath(), "<html>busy</html>".getBytes("UTF-8"));
            // Cleared so the second launch cannot show the first fetch's list.
            AdManager.apps.clear();
            WelcomeActivity again = AppStartTest.launch();
            again.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            RecyclerView none = (RecyclerView) again.findViewById(R.id.rvApplist);
            // Waits for the adapter to be set, because after a bad response apps stays empty and
            // cannot serve as the signal.
            for (int i = 0; i < 100 && none.getAdapter() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // The bad response gives an empty list, yet splash_json still holds the two apps from
            // the first fetch, so a bad response does not overwrite the last good copy.
            assertEquals(0, none.getAdapter().getItemCount());
            String stored = AdManager.getStoredValue(home, "splash_json");
            assertEquals(2, new JSONObject(stored).getJSONArray("app_list").length());
        } finally {
            server.stop(0);
        }

        AdManager.apps.clear();
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity offline = AppStartTest.launch();
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A single idle with no polling, so the list must be built from the stored JSON.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((RecyclerView) offline.findViewById(R.id.rvApplist)).getAdapter().getItemCount());
        // Approval and both URLs must also come back from the stored JSON.
        assertTrue(AdManager.approved);
        assertEquals("http://127.0.0.1:8765/privacy", AdManager.privacyUrl);
        assertNotNull(AdManager.accountUrl);
    }

    @Test
    public void interstitialLoadsShowsAndReloadsOnClose() throws Exception {
        WelcomeActivity home = AppStartTest.launch();
        // InterstitialAd.loadAd sets loaded and calls onAdLoaded at once, so the ad must report
        // loaded right after this.
        home.loadAppData();
        InterstitialAd ad = interstitial(home);
        assertTrue(ad.isLoaded());
        // The listener the app set is read from the private field. The wrapper below can then
        // record each event and still pass loaded and closed on to it, while opened is only
        // recorded.
        java.lang.reflect.Field field = InterstitialAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        final InterstitialListener project = (InterstitialListener) field.get(ad);
        final StringBuilder events = new StringBuilder();
        ad.setAdListener(new InterstitialListener() {
            public void onAdLoaded() {
                events.append("loaded ");
                project.onAdLoaded();
            }

            public void onAdOpened() {
                events.append("opened ");
            }

            public void onAdClosed() {
                events.append("closed ");
                project.onAdClosed();
            }
        });
        home.findViewById(R.id.ll_creation).performClick();
        // With AdManager.approved false, the click shows no ad and records no event.
        assertEquals("", events.toString());
        AdManager.approved = true;
        home.findViewById(R.id.ll_creation).performClick();
        // show calls opened and then closed. The app's close handler loads again, which reports
        // loaded, giving exactly this sequence and leaving the ad loaded.
        assertEquals("opened closed loaded ", events.toString());
        assertTrue(ad.isLoaded());
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        WelcomeActivity home = AppStartTest.launch();
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(home);
        shadow.clearNextStartedActivities();

        // Without overlay permission, the start button opens nothing and shows a dialog titled
        // Permission needed.
        ShadowSettings.setCanDrawOverlays(false);
        home.findViewById(R.id.ll_start).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Permission needed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowSettings.setCanDrawOverlays(true);
        home.findViewById(R.id.ll_start).performClick();
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals("popumode", gallery.getStringExtra("fullscreenmode"));
        assertEquals("single", gallery.getStringExtra("flag"));
        assertEquals("video", gallery.getStringExtra("inputType"));

        // Read permission is granted first, since share writes image.png to the external cache dir
        // before opening a chooser.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.ll_share).performClick();
        assertTrue(new java.io.File(home.getExternalCacheDir(), "image.png").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

        // No account URL is loaded in this test, so More shows a no-internet toast and starts
        // nothing. Once accountUrl is set, More opens that URL.
        home.findViewById(R.id.ll_more).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        AdManager.accountUrl = "http://127.0.0.1:8765/account";
        home.findViewById(R.id.ll_more).performClick();
        assertEquals(android.net.Uri.parse(AdManager.accountUrl), shadow.getNextStartedActivity().getData());

        home.findViewById(R.id.iv_privacypolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.onBackPressed();
        Intent finish = shadow.getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        // Masking checks FLAG_ACTIVITY_CLEAR_TASK alone, so other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, finish.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void storageAnswerDeniedFinishesTheHomeScreen() throws Exception {
        WelcomeActivity home = AppStartTest.launch();
        // The home screen asks for storage permission at start, with request code 124.
        assertEquals(124, shadowOf(home).getLastRequestedPermission().requestCode);
        // A granted answer keeps the screen open, and the denied READ answer that follows finishes
        // it with a toast. Only the start of the toast text is checked.
        home.onRequestPermissionsResult(124, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertFalse(home.isFinishing());
        home.onRequestPermissionsResult(124, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
    }

    private static InterstitialAd interstitial(WelcomeActivity home) throws Exception {
        // Read by reflection with access checks turned off, so the field's visibility does not
        // matter.
        java.lang.reflect.Field field = WelcomeActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(home);
    }

    private static Context getContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
