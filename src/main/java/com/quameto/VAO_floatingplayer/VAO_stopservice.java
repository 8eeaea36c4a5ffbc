/*
 * Starts Defaultserv and finishes at once without showing a screen, so opening this activity only
 * triggers that service.
 */
package com.quameto.VAO_floatingplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quameto.VAO_service.Defaultserv;

public class VAO_stopservice extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(VAO_stopservice.this, Defaultserv.class));
        finish();
    }
}
