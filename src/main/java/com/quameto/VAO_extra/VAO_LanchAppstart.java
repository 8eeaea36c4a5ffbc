/*
 * Handles a video opened with the app: on API 23 and later it runs a chain of permission checks
 * before starting AppopenService, and on older devices it goes straight to playback. onCreate
 * calls checkPermissions, which either requests storage and phone-state permissions or, after an
 * earlier permanent denial, shows the settings dialog. onRequestPermissionsResult and
 * handlePermissionResult either report a denial and finish, or move on to checkOverlayPermission.
 * That step either calls openVideo or sends the user to the overlay settings screen, and
 * onActivityResult continues the chain when a settings screen closes. openVideo stores the
 * resolved path in the static videoPath, starts the service and finishes.
 */
package com.quameto.VAO_extra;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.quameto.VAO_service.AppopenService;

import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;
import unnamed.PermissionManager;

import video.art.official.videopopupplayer.R;

//activity launched when a video is opened with this app
public class VAO_LanchAppstart extends Activity{

    /**
     * Shared instance whose denied flag chooses between asking for the permissions again and
     * showing the settings dialog.
     */
    PermissionManager permissionManager;
    /**
     * Static, so the value outlives this short-lived activity; openVideo sets it just before
     * starting AppopenService.
     */
    public static String videoPath;
    /**
     * onRequestPermissionsResult matches the literal 21 rather than this field, so the two must
     * change together.
     */
    private int permissionRequestCode = 21;
    /**
     * Marks the return from the overlay permission screen in onActivityResult.
     */
    private int overlayRequestCode = 101;
    /**
     * Marks the return from the app details screen, after which both runtime permissions are
     * checked again.
     */
    private int settingsRequestCode = 202;

    /**
     * Looks up the DATA column for a content uri; returns null when the query finds no row or the
     * resolver gives no cursor, as for a file uri.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;

        String[] projection = { MediaStore.Video.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // moveToFirst is false when the query returns zero rows, so path stays null.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            path = cursor.getString(columnIndex);
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null)
            cursor.close();
        return path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // No content view is ever set; the activity only shows dialogs and toasts before
        // finishing.
        permissionManager =  PermissionManager.getInstance();

        super.onCreate(savedInstanceState);






        // Runtime permissions and the overlay check exist only from API 23, so older devices skip
        // the whole chain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
        else {
            openVideo();
        }


    }

    // Permission checking
    void checkPermissions() {

        // Both permissions must be granted before the overlay step; if either one is missing, the
        // code below runs.
        if (hasReadPhoneStatePermission() && hasWriteStoragePermission()) {
            checkOverlayPermission();
        }
        else {
            // The flag is set in onRequestPermissionsResult after a denial with no rationale to
            // show, so asking again would bring no prompt and the user is sent to settings
            // instead.
            if (permissionManager.isPermissionDenied()) {
                showSettingsDialog(this, "Allow Permission",
                        getString(R.string.permission_dialog_message));

            }
            else {
                requestPermissions();
            }

        }

    }

    // get Settings for Popup window
    void checkOverlayPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // check for permission
            if (Settings.canDrawOverlays(this)) {
                openVideo();
            }
            else {
                // Without the overlay permission, the dialog's two buttons are the only way on:
                // finish with a toast, or open the overlay settings.
                showPermissionDialog(this, "Permission needed",
                        getString(R.string.System_permission_dialog_message));

            }
        }

    }


    public void showPermissionDialog(Activity activity, String title, CharSequence message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle));



        if (title != null) dialogBuilder.setTitle(title);

        dialogBuilder.setMessage(message);
        // The button labelled Cancel is the positive one here; it ends the activity without
        // playing.
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Toast.makeText(VAO_LanchAppstart.this, "Popup mode cannot be used without this Permission", Toast.LENGTH_LONG).show();
                finish();
            }
        });
        dialogBuilder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestOverlayPermission();

            }
        });

        // Not cancelable, so back or an outside touch can't dismiss it and leave the activity
        // waiting with no dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    // Request for Settings for Popup window
    public void requestOverlayPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The settings screen is opened only while the permission is missing; its result comes
            // back to onActivityResult under overlayRequestCode.
            if (!Settings.canDrawOverlays(this)) {
                // send user to the device settings
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, overlayRequestCode);
            }

        }


    }



    void openVideo() {

        try {
            Intent receivedIntent = getIntent();
            Uri videoUri = receivedIntent.getData();
            // string path of video file.
            videoPath = getPathFromUri(getApplicationContext(), videoUri);

            // fall back to the path of the Uri
            if (videoPath == null)
                videoPath = videoUri.getPath();
        }
        catch (Exception e) {

        }

        // start the popup service for the video
        if (videoPath != null)
            startService(new Intent(VAO_LanchAppstart.this, AppopenService.class));

        // Finishes whether or not the service was started.
        finish();

    }



    private boolean hasWriteStoragePermission() {
        // These helpers only read the current grant state; requestPermissions asks for the grants.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasReadPhoneStatePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not consulted; the permission is read again to learn what the user chose.
        if (requestCode == overlayRequestCode) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // check for permission again when user grants it from
                // the device settings, and start the service
                if (Settings.canDrawOverlays(this)) {
                    openVideo();
                }
                else {
                    Toast.makeText(this, "Popup mode cannot be used without this Permission", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }

        // check for permissions again when settings is closed
        if (requestCode == settingsRequestCode) {

            // Runs the same test as checkPermissions but never re-requests, so while a permission
            // is still missing the settings dialog returns, until the user grants both or presses
            // Cancel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasReadPhoneStatePermission() && hasWriteStoragePermission()) {
                    checkOverlayPermission();
                }
                else {
                    showSettingsDialog(this, "Allow Permission",
                            getString(R.string.permission_dialog_message));
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //-----------------
    //Method to request the needed permissions
    //-----------------
    private void requestPermissions() {
        // The order matters: onRequestPermissionsResult reads grantResults[0] as storage and
        // grantResults[1] as phone state.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        }, permissionRequestCode);
    }

    //-----------------
    //This method is called when the needed permission was denied or granted
    //-----------------
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 21: {
                // Example: storage granted and phone state denied with a rationale sets only
                // phoneStateDenied, so handlePermissionResult shows the phone-state toast and
                // finishes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                else {
                    // permission denied

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )) {
                        // Denied, but the system would still prompt next time, so only the flag
                        // read by handlePermissionResult is set.
                        WelcomeActivity.storageDenied = true;
                    }
                    else {
                        // Denied with no rationale to show, so the manager records it and later
                        // checks go straight to the settings dialog.
                        permissionManager.setPermissionDenied(true);
                        showSettingsDialog(this, "Allow Permission",
                                getString(R.string.permission_dialog_message));
                    }
                }

                if (grantResults.length > 0
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                }
                else {
                    // permission denied

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_PHONE_STATE)) {
                        WelcomeActivity.phoneStateDenied = true;

                    }
                    else {
                        permissionManager.setPermissionDenied(true);
                        showSettingsDialog(this, "Allow Permission",
                                getString(R.string.permission_dialog_message));
                    }
                }

                // tell the user the outcome of the permission request
                handlePermissionResult();

            }
        }
    }


    //-----------------
    //Handle the OS user experience depending on User action from permission dialog
    //-----------------
    Void handlePermissionResult() {
        // Despite the labels, the logged values are the denied flags.
        Log.e("ToastShow", "ToastShow Write_storage_granted==" + WelcomeActivity.storageDenied + " Read_State_granted==" + WelcomeActivity.phoneStateDenied);
        // Checked in the order both, phone state, then storage; each denied case shows its toast
        // and finishes.
        if (WelcomeActivity.storageDenied == true && WelcomeActivity.phoneStateDenied == true) {
            Toast.makeText(VAO_LanchAppstart.this, "Video Popup needs Read Phone State and  Write Storage Permissions to work.", Toast.LENGTH_LONG).show();
            finish();
        }
        else if (WelcomeActivity.phoneStateDenied == true) {

            Toast.makeText(VAO_LanchAppstart.this, "Video Popup needs Read Phone State Permission to work.", Toast.LENGTH_LONG).show();
            finish();
        }
        else if (WelcomeActivity.storageDenied == true) {
            Toast.makeText(VAO_LanchAppstart.this, "Video Popup needs Write Storage Permission to work.", Toast.LENGTH_LONG).show();
            finish();

        }
        else {
            // With neither flag set, the overlay step runs only if no permanent denial was
            // recorded; otherwise the settings dialog shown above is left to continue the flow.
            if (!permissionManager.isPermissionDenied()) {
                checkOverlayPermission();
            }
        }


        // The flags are static on WelcomeActivity, so they are reset here to keep one request's
        // outcome from affecting the next.
        WelcomeActivity.storageDenied = false;
        WelcomeActivity.phoneStateDenied = false;
        return null;
    }


    /**
     * Reassigned by each call to showSettingsDialog.
     */
    AlertDialog.Builder dialogBuilder;

    //-----------
    //Show Settings dialog for the permissions
    //-----------
    public void showSettingsDialog(Activity activity, String title, CharSequence message) {

        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle));

        if (title != null) dialogBuilder.setTitle(title);

        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        dialogBuilder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The return from the app details screen arrives in onActivityResult under
                // settingsRequestCode.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(i, settingsRequestCode);
            }
        });

        dialogBuilder.setCancelable(false);
        // Any exception from showing the dialog is ignored.
        try {
            dialogBuilder.show();
        }
        catch (Exception e) {

        }


    }

}
