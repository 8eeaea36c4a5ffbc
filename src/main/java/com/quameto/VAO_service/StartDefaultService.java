/*
 * Starts Defaultserv only when its static playbackMode is 1000, moving it to 2000 first so a later
 * launch skips the start unless other code resets it, then finishes at once without a layout.
 */
package com.quameto.VAO_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class StartDefaultService extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("StartServiceDefault","StartServiceDefault");
		if(Defaultserv.playbackMode==1000)
		{
			Defaultserv.playbackMode=2000;
			Log.e("StartServiceDefault","StartService Defaultstart_service6=="+Defaultserv.playbackMode);
			startService(new Intent(this,Defaultserv.class));
		}
		
		finish();
	}
}
