/*
 * Serves as the app's home screen. On start it asks for storage permissions and routes button taps
 * to the media gallery (popup or fullscreen mode), sharing, a store page and the privacy page,
 * trying an interstitial ad after several of these. Static fields expose the current instance,
 * context and settings to other classes, and two static denial flags carry permission outcomes
 * from onRequestPermissionsResult into showPermissionDeniedMessage, which clears them. On API 23
 * and up, popup mode needs the draw-over-other-apps permission, so the start button may detour
 * through the overlay settings screen, whose return in onActivityResult opens the gallery.
 * App-list data lives in AdManager's static lists, filled by the AdLoader callback or, when
 * offline, by stored JSON.
 */
package video.art.official.videopopupplayer.other_class.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_popupvideo.LauncherScreen;
import com.quameto.VAO_setting.textVideoSubtitileActivity;
import com.u.securekeys.SecureEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.ConfigLoader;
import unnamed.HomeListener;
import unnamed.HomeWatcher;
import unnamed.InputSettings;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.PermissionManager;

import video.art.official.videopopupplayer.R;
import video.art.official.videopopupplayer.other_class.util.NetworkReceiver;

/**
 * Acts as the click listener for every button wired in initViews and as the AdLoader callback
 * target, so loaded app lists come back through onAdsLoaded on this instance.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener, AdLoader.Listener {

    public static AppSettings appSettings;
    public static Context appContext;
    /**
     * Set in onRequestPermissionsResult when read phone state is refused but the system would
     * still allow asking again; read and then reset by showPermissionDeniedMessage.
     */
    public static boolean phoneStateDenied = false;
    /**
     * Same role as phoneStateDenied, but for write storage; the two flags together pick the toast
     * text in showPermissionDeniedMessage.
     */
    public static boolean storageDenied = false;
    /**
     * Assigned near the end of onCreate, so other classes that read it see an activity whose views
     * and settings are already set up.
     */
    public static WelcomeActivity instance = null;
    InputSettings inputSettings;
    HomeWatcher homeWatcher;
    PermissionManager permissionHelper;
    private LinearLayout startButton;
    private LinearLayout creationButton;
    private LinearLayout shareButton;
    private LinearLayout moreButton;
    private ImageView privacyButton;
    private Intent galleryIntent;
    private TextView titleText;
    private int permissionRequestCode = 21;
    /**
     * The same value, 101, is also tested as a literal in onActivityResult, so an overlay-settings
     * return with RESULT_OK runs both branches: it opens the gallery and then finishes this
     * activity.
     */
    private int overlayRequestCode = 101;
    /**
     * Tags the app-details settings screen launched from showPermissionDialogWithSettings, so
     * onActivityResult can recheck permissions when the user comes back.
     */
    private int settingsRequestCode = 202;
    private RecyclerView appList;
    private AdLoader adLoader;
    private AppListAdapter appListAdapter;
    private ConfigLoader configLoader;
    private ImageView adImage;
    private InterstitialAd interstitialAd;

    private NetworkReceiver networkReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the play mode and media type that every gallery intent below passes as the
        // "flag" and "inputType" extras.
        inputSettings = InputSettings.getInstance(this);

        setContentView(R.layout.activity_welcome);

        appContext = this;
        appSettings = AppSettings.getInstance(WelcomeActivity.this);
        adLoader = new AdLoader();
        configLoader = ConfigLoader.getInstance(WelcomeActivity.this);

        // initViews must run before setupRecyclerView, because the latter configures appList,
        // which is only looked up in initViews.
        initViews();
        setupRecyclerView();

        if (Build.VERSION.SDK_INT > 9) {
            // permitAll lifts StrictMode's thread checks, so disk or network work on the main
            // thread does not trigger policy penalties; this applies on API 10 and up.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Runtime permission requests only exist from API 23; below that, install-time grants are
        // assumed and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStoragePermissions();
        }

        instance = this;

        // Runs on every launch: the first run clears its flag and starts the timed-text probe once,
        // and the ads flag and session count are reset each time onCreate runs.
        if(appSettings.isFirstRun()){
            appSettings.setFirstRun(false);
            startActivity(new Intent(this, textVideoSubtitileActivity.class));
        }
        // The splash shows over the home screen when the app starts, not when it is only re-created.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, LauncherScreen.class));
        }
        appSettings.setAdsEnabled(false);
        appSettings.setSessionCount(0);


        // The listener's callbacks are empty, so the watcher reacts to home presses without
        // changing anything here; it is stopped in onDestroy.
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeListener() {
            @Override
            public void onHomePressed() {
            }

            @Override
            public void onHomeLongPressed() {
            }
        });

        homeWatcher.startWatch();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; onActivityResult combines it with
     * hasReadPhoneStatePermission after the user returns from app settings.
     */
    private boolean hasWriteStoragePermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @TargetApi(23)
    private boolean hasReadPhoneStatePermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds the list of storage permissions not yet granted and requests them together under code
     * 124, which the switch in onRequestPermissionsResult handles. When both are already granted,
     * askPermissions stays empty and no dialog appears.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = new ArrayList<String>();

            List<String> askPermissions = new ArrayList<String>();

            if (!collectUngrantedPermission(askPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                deniedPermissions.add("Write Storage");
            }

            if (!collectUngrantedPermission(askPermissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                deniedPermissions.add("Read Storage");
            }

            if (askPermissions.size() > 0) {
                requestPermissions(askPermissions.toArray(new String[askPermissions.size()]),
                        124);
            }

        }
    }

    /**
     * Adds the permission to permissionsList when it is not granted. It returns false only when
     * the permission is missing and shouldShowRequestPermissionRationale is false, as on a first
     * request or after "don't ask again". It returns true when the permission is granted or on API
     * levels below 23. Example: on a first launch with nothing granted, both storage permissions
     * are added and both calls return false.
     */
    private boolean collectUngrantedPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);

                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This branch judges result index 0 against write storage and index 1 against read phone
        // state. For each one refused, it either marks a denial flag (re-asking still possible) or
        // opens the settings dialog (re-asking blocked).
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    storageDenied = true;
                } else {
                    permissionHelper.setPermissionDenied(true);
                    showPermissionDialogWithSettings(WelcomeActivity.this, "Allow Permission",
                            getString(R.string.permission_dialog_message));
                }
            }

            if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    phoneStateDenied = true;
                } else {
                    permissionHelper.setPermissionDenied(true);
                    showPermissionDialogWithSettings(WelcomeActivity.this, "Allow Permission",
                            getString(R.string.permission_dialog_message));
                }
            }

            // Runs after both checks, so a combined message can be shown when both flags were set;
            // it finishes the activity if either flag is on.
            showPermissionDeniedMessage();
        }

        // Code 124 comes from requestStoragePermissions; every other code, including 3 from the
        // share button, falls through to super.
        switch (requestCode) {
            case 124:
                // The three entries default to 0, which is PERMISSION_GRANTED, so a permission
                // absent from this request counts as granted. CAMERA is never requested here and
                // therefore always passes. Example: write granted (0) and read denied (-1) gives
                // read = -1, so the toast shows and the activity finishes.
                Map<String, Integer> perms = new HashMap<String, Integer>();

                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);


                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("ABSOLUTE", "d");
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    //initialize views
    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_appname);
        // The font is loaded from the app's assets by file name and applied only to the title
        // text.
        Typeface titleFont = Typeface.createFromAsset(getAssets(),  "Bboken_heart.ttf");
        titleText.setTypeface(titleFont);
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        startButton = (LinearLayout) findViewById(R.id.ll_start);
        startButton.setOnClickListener(this);
        creationButton = (LinearLayout) findViewById(R.id.ll_creation);
        creationButton.setOnClickListener(this);

        shareButton = (LinearLayout) findViewById(R.id.ll_share);
        shareButton.setOnClickListener(this);
        moreButton = (LinearLayout) findViewById(R.id.ll_more);
        moreButton.setOnClickListener(this);
        privacyButton = (ImageView) findViewById(R.id.iv_privacypolicy);
        privacyButton.setOnClickListener(this);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        adImage.setOnClickListener(this);
    }

    /**
     * Chooses the toast by which flags are set and finishes the activity in any denial case. Both
     * flags are reset on every call, so the next permission result starts clean. The method's type
     * is the boxed Void, so it can only return null.
     */
    Void showPermissionDeniedMessage() {
        if (storageDenied && phoneStateDenied) {
            Toast.makeText(WelcomeActivity.this,
                    "Video Popup needs Read Phone State and  Write Storage Permissions to work.", Toast.LENGTH_LONG)
                    .show();
            finish();
        } else if (phoneStateDenied) {
            Toast.makeText(WelcomeActivity.this, "Video Popup needs Read Phone State Permission to work.",
                    Toast.LENGTH_LONG).show();
            finish();
        } else if (storageDenied) {
            Toast.makeText(WelcomeActivity.this, "Video Popup needs Write Storage Permission to work.",
                    Toast.LENGTH_LONG).show();
            finish();
        }

        storageDenied = false;
        phoneStateDenied = false;
        return null;
    }

    /**
     * Opens the system overlay-permission screen for this package only on API 23+ and only while
     * the permission is missing. The outcome is handled in onActivityResult under
     * overlayRequestCode.
     */
    public void openOverlaySettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, overlayRequestCode);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The overlay permission is rechecked with canDrawOverlays instead of trusting resultCode.
        // If it is granted, the gallery opens in popup mode with the same extras as the start
        // button; otherwise a toast explains that popup mode is unavailable.
        if (requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(WelcomeActivity.this, GalleryActivityNew.class);
                    intent.putExtra("flag", inputSettings.getPlayMode());
                    intent.putExtra("inputType", inputSettings.getMediaType());
                    intent.putExtra("fullscreenmode", "popumode");
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(WelcomeActivity.this, "Popup mode cannot be used " +
                            "without this Permission", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }

        // After the user returns from app details, the settings dialog reappears while either
        // permission is missing. This repeats until both are granted or the user picks Cancel,
        // which finishes the activity.
        if (requestCode == settingsRequestCode) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!(hasReadPhoneStatePermission() && hasWriteStoragePermission())) {
                    showPermissionDialogWithSettings(WelcomeActivity.this, "Allow Permission",
                            getString(R.string.permission_dialog_message));
                }
            }
        }

        if (requestCode == 101) {
            if (resultCode == RESULT_OK)
                finish();
        }
        // Any RESULT_OK return under request code 3 finishes this activity.
        if(resultCode==RESULT_OK)
            switch (requestCode) {
                case 3:
                    finish();
                    break;
            }
    }


    /**
     * The dialog cannot be dismissed by back or outside touch. "Cancel" sits on the positive
     * button and only closes the dialog; "Open Settings" sits on the negative button and calls
     * openOverlaySettings.
     */
    public void showPermissionDialog(Activity activity, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.MyAlertDialogStyle));


        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openOverlaySettings();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Unlike showPermissionDialog, Cancel here also finishes the activity, and Open Settings opens
     * this app's details page under settingsRequestCode, so the return is rechecked in
     * onActivityResult.
     */
    public void showPermissionDialogWithSettings(Activity activity, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.MyAlertDialogStyle));

        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                finish();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package",
                                getPackageName(), null));
                startActivityForResult(intent, settingsRequestCode);
            }
        });

        builder.setCancelable(false);
        builder.show();
    }


    @Override
    protected void onDestroy() {
        // Stops the watcher started in onCreate before the activity is torn down.
        if (homeWatcher != null) {
            homeWatcher.stopWatch();
            homeWatcher = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets the shared galleryOpened flag, then opens the gallery in popup mode. Below API
            // 23 there is no overlay permission to check; from API 23, a missing overlay
            // permission shows the dialog instead of opening the gallery.
            case R.id.ll_start:
                AppUtils.galleryOpened = true;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    galleryIntent = new Intent(WelcomeActivity.this, GalleryActivityNew.class);
                    galleryIntent.putExtra("flag", inputSettings.getPlayMode());
                    galleryIntent.putExtra("inputType", inputSettings.getMediaType());
                    galleryIntent.putExtra("fullscreenmode", "popumode");
                    startActivity(galleryIntent);
                    showInterstitialIfReady();
                } else {
                    boolean permission = Settings.canDrawOverlays(this);
                    if (permission) {
                        galleryIntent = new Intent(WelcomeActivity.this, GalleryActivityNew.class);
                        galleryIntent.putExtra("flag", inputSettings.getPlayMode());
                        galleryIntent.putExtra("inputType", inputSettings.getMediaType());
                        galleryIntent.putExtra("fullscreenmode", "popumode");
                        startActivity(galleryIntent);
                        showInterstitialIfReady();
                    } else {
                        showPermissionDialog(WelcomeActivity.this,
                                "Permission needed",
                                getString(R.string.System_permission_dialog_message));
                    }

                }

                break;

            // Opens the same gallery with "fullscreen" as the mode string and no overlay check,
            // since fullscreen playback does not draw over other apps.
            case R.id.ll_creation:
                AppUtils.galleryOpened = true;
                galleryIntent = new Intent(WelcomeActivity.this, GalleryActivityNew.class);
                galleryIntent.putExtra("flag", inputSettings.getPlayMode());
                galleryIntent.putExtra("inputType", inputSettings.getMediaType());
                galleryIntent.putExtra("fullscreenmode", "fullscreen");
                startActivity(galleryIntent);
                showInterstitialIfReady();
                break;

            // On API 23+ sharing starts only when read storage is already granted. Otherwise it is
            // requested under code 3, which onRequestPermissionsResult passes to super, so the
            // user must tap share again after granting.
            case R.id.ll_share:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    shareApp();
                } else {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        shareApp();
                    }

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    }
                }
                break;

            case R.id.ll_more:
                // Needs both a connection and a non-null store URL from AdManager; either missing
                // shows the no-connection toast.
                if (AdManager.isOnline(WelcomeActivity.this) && AdManager.accountUrl != null) {
                    openPlayStore();
                } else {
                    Toast.makeText(WelcomeActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                break;

            // Tapping the ad image only tries to show the interstitial; nothing happens when no ad
            // is loaded or ads are not approved.
            case R.id.iv_ad:
                showInterstitialIfReady();
                break;

            case R.id.iv_privacypolicy:
                startActivity(new Intent(WelcomeActivity.this, PrivacyPolicyActivity.class));
                break;

        }

    }

    /**
     * Writes the launcher icon as a PNG to image.png in the external cache directory, replacing
     * any earlier copy, then offers a chooser with the store link as text and the file as the
     * stream. Any write failure is rethrown as a RuntimeException, so sharing never proceeds with
     * a missing file.
     */
    private void shareApp() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        OutputStream fOut = null;

        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            fOut = new FileOutputStream(file);

            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    private void openPlayStore() {

        // Opens AdManager's account URL with ACTION_VIEW; if no app can handle it, the
        // ActivityNotFoundException becomes a toast instead of a crash.
        Uri uri = Uri.parse(AdManager.accountUrl);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(WelcomeActivity.this, "You don't have Google Play installed", Toast
                    .LENGTH_LONG).show();
        }
    }

    //setup recyclerview
    private void setupRecyclerView() {
        appList.setHasFixedSize(true);
        // A grid with one span and horizontal orientation lays the apps out as a single row that
        // scrolls sideways.
        GridLayoutManager llm = new GridLayoutManager(WelcomeActivity.this, 1, LinearLayoutManager.HORIZONTAL, false);
        appList.setLayoutManager(llm);

    }

    //load application content
    public void loadAppData() {

        if (AdManager.isOnline(this)) {
            interstitialAd = createInterstitialAd();
            loadInterstitialAd();


            if(AdManager.apps.size() > 0){
                showAppList(AdManager.apps);
            }
            loadAds(false);

            if(AdManager.apps.size() <= 0) {
                loadAds(true);
            }
        }else{
            loadSplashJson();
        }
    }


    //load app list
    private void showAppList(ArrayList<AppInfo> applist) {
        appList.setVisibility(View.VISIBLE);
        appListAdapter = new AppListAdapter(WelcomeActivity.this, applist);
        appList.setAdapter(appListAdapter);
    }


    //start loading ads
    private void loadAds(boolean isPending) {
        // The isPending flag travels with the request and comes back in onAdsLoaded, which uses it
        // to choose between AdManager.pendingApps and AdManager.apps.
        if(isPending)
            adLoader.loadAds(this, true);
        else
            adLoader.loadAds(this, false);
    }

    //load splash json from local storage
    private void loadSplashJson(){
        // Expects an object with an "app_data" object and an "app_list" array. getJSONObject
        // throws when "app_data" is absent, and the catch then skips the app list too. An empty
        // array leaves the list view unchanged.
        String asset = AdManager.getStoredValue(WelcomeActivity.this, "splash_json");

        if(!TextUtils.isEmpty(asset)){
            try {
                JSONObject jsonObject = new JSONObject(asset);
                JSONObject jsonData = jsonObject.getJSONObject("app_data");
                if(jsonData != null){
                    configLoader.applyAppData(jsonData);
                }

                JSONArray appArray = jsonObject.getJSONArray("app_list");
                if(appArray.length() != 0){
                    ArrayList<AppInfo> apps = adLoader.parseAppList(appArray);
                    showAppList(apps);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered for connectivity changes on each resume and unregistered in
        // onPause, keeping registrations paired one to one.
        networkReceiver = new NetworkReceiver(WelcomeActivity.this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onBackPressed() {
        // super is not called. Instead the ad is tried, then FinishActivity starts with CLEAR_TASK
        // and NEW_TASK, which removes this activity and the rest of the task from the back stack.
        showInterstitialIfReady();

        Intent intent = new Intent(WelcomeActivity.this, FinishActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onAdsLoaded(ArrayList<AppInfo> apps, boolean isPending) {
        if(isPending){
            if(apps != null)
                AdManager.pendingApps = apps;
            else
                AdManager.pendingApps = new ArrayList<>();
        }else{
            if(apps != null)
                AdManager.apps = apps;
            else
                AdManager.apps = new ArrayList<>();
            showAppList(AdManager.apps);
        }
    }

    private InterstitialAd createInterstitialAd(){
        InterstitialAd newAd = new InterstitialAd(WelcomeActivity.this);
        // The ad unit id is read from stored values under a key that SecureEnvironment supplies.
        newAd.setAdUnitId(AdManager.getStoredValue(WelcomeActivity.this, SecureEnvironment.getString("admob_inter")));

        InterstitialListener mAdListener = new InterstitialListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            // Reloading on close keeps an ad ready for the next showInterstitialIfReady call.
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        };

        newAd.setAdListener(mAdListener);
        return newAd;
    }

    private void loadInterstitialAd() {
        // Uses the field set by createInterstitialAd, so it must run after that call, as
        // loadAppData does.
        interstitialAd.loadAd(new AdRequest.AdRequestBuilder().build());
    }

    private void showInterstitialIfReady() {
        // All three conditions must hold. Before loadAppData has created the ad, or while it is
        // still loading, calls from the buttons and the back key do nothing.
        if (AdManager.approved && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


}
