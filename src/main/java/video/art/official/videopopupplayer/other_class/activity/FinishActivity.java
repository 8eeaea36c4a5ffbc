package video.art.official.videopopupplayer.other_class.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by Back on the home screen in a cleared task: closing it leaves the app.
 */
public class FinishActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
