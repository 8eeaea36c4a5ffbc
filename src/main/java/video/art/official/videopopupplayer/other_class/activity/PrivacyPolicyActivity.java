package video.art.official.videopopupplayer.other_class.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import unnamed.AdManager;

/**
 * Shows the privacy policy's link once the promotion server has given it; until then it closes.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdManager.privacyUrl == null) {
            finish();
            return;
        }
        TextView link = new TextView(this);
        link.setPadding(32, 32, 32, 32);
        link.setText(AdManager.privacyUrl);
        Linkify.addLinks(link, Linkify.WEB_URLS);
        setContentView(link);
    }
}
