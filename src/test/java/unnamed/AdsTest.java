/*
 * Robolectric tests of the ad helpers. AdLoader.parseAppList turns a JSON array into AppInfo
 * objects and throws JSONException when an entry lacks fields. AdManager stores string values by
 * key and reports online state from ConnectivityManager's active network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appListParsesEachEntryAndRefusesAnIncompleteOne() throws Exception {
        // One complete entry with name, icon and link gives one AppInfo; an entry with only
        // app_name makes the whole call throw, so no partial list comes back.
        ArrayList<AppInfo> apps = new AdLoader().parseAppList(new JSONArray(
                "[{\"app_name\":\"A\",\"app_icon\":\"http://h/a.png\",\"app_link\":\"http://h/a\"}]"));
        assertEquals(1, apps.size());
        assertEquals("A", apps.get(0).name);
        assertEquals("http://h/a", apps.get(0).link);
        try {
            new AdLoader().parseAppList(new JSONArray("[{\"app_name\":\"B\"}]"));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void storedValuesComeBackAndOnlineFollowsTheNetwork() {
        // A key never saved reads back as the empty string; clearing the shadow's active network
        // makes isOnline return false.
        assertEquals("", AdManager.getStoredValue(context, "splash_json"));
        AdManager.saveValue(context, "splash_json", "{}");
        assertEquals("{}", AdManager.getStoredValue(context, "splash_json"));
        assertTrue(AdManager.isOnline(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AdManager.isOnline(context));
    }
}
