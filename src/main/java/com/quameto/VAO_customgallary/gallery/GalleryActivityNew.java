/*
 * Runs a full-screen picker that lists device videos or images from the media store, either as
 * folders or as one flat list, and can start the camera to capture a new clip or photo. The
 * intent's "flag" and "inputType" extras decide the mode: in "multy" mode, captured clips go into
 * the shared static mergeClips list, which a drag-and-drop grid shows and reorders. onCreate must
 * bind views before readIntent, because readIntent changes halfView and bottomLayout and fills
 * spinnerItems, which setupSpinner then wraps in its adapter. Captures go out with request code 2
 * and come back through onActivityResult, which checks duration before handleRecorded adds the
 * clip. An interstitial is loaded at start, shown on back and settings actions, and reloaded each
 * time it closes.
 */
package com.quameto.VAO_customgallary.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.VAO_customgallary.VAO_dynamicgrid.DynamicGridView;
import com.quameto.VAO_setting.SettingActivity;
import com.u.securekeys.SecureEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppSettings;
import unnamed.BucketAdapter;
import unnamed.DropDownAdapter;
import unnamed.GalleryAdapter;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.MediaBucket;
import unnamed.MediaItem;
import unnamed.SegmentAdapter;
import unnamed.SegmentItem;
import video.art.official.videopopupplayer.R;

/**
 * The static fields outlive any one instance: each onCreate overwrites activityContext and
 * appSettings and empties pathList and mergeClips, so state left by an earlier instance does not
 * carry over.
 */
public class GalleryActivityNew extends Activity {
    public static AppSettings appSettings;

    public static String selectedVideoPath;

    /**
     * Set to true by onCreate when the "fullscreenmode" extra equals "fullscreen"; cleared
     * together with windowedMode when the screen is left by back while adapterType is 1.
     */
    public static boolean openInPlayer = false;
    public static int defaultPopupCode;
    public static boolean useSecondPopup;
    public static int firstPopupCode;
    public static int secondPopupCode;
    public static boolean useThirdPopup;
    public static int thirdPopupCode;
    /**
     * Set to true by onCreate when the "fullscreenmode" extra is present but not "fullscreen";
     * cleared on leaving in the same way as openInPlayer.
     */
    public static boolean windowedMode = false;

    public static int popupCount = 0;
    /**
     * onCreate resets this to 2; both back handlers only close the screen when it equals 1, and
     * otherwise return to the folder list.
     */
    public static int adapterType = 2;
    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static GalleryActivityNew activityContext = null;

    public static ArrayList<String> pathList = new ArrayList<>();

    /**
     * The clips chosen for merging, in merge order; drags reorder it by swaps, addClipToMerge
     * grows it up to 10 entries, removeClip shrinks it, and SegmentAdapter is always built over
     * this same list.
     */
    public static ArrayList<SegmentItem> mergeClips = new ArrayList<>();


    public static boolean useFirstPopup = true;


    public File outputDir;
    public DynamicGridView gridView;
    public RelativeLayout halfView;
    public TextView clipCounter;
    public Button cameraButton;
    public Spinner spinner;
    public BucketAdapter bucketAdapter;
    public GalleryAdapter galleryAdapter;
    public String videoPath;
    public String inputType;
    public String selectMode;
    public Cursor cursor;
    public Button backButton;
    public TextView title;
    public List<String> spinnerItems = new ArrayList<>();
    public SegmentAdapter segmentAdapter;
    /**
     * Running sum in milliseconds of the durations read from captured clips; onActivityResult adds
     * to it, and both a too-short capture and removeClip subtract from it.
     */
    public long totalDuration = 0;
    public int itemCount = 0;
    /**
     * Position in mergeClips of the highlighted clip; clicks and drags set it, and removeClip
     * keeps it within the list.
     */
    public int selectedIndex = 0;
    public int outputColumns = 2;
    /**
     * File URI the camera app is asked to write to; onActivityResult reads the captured path from
     * it, and it is saved in the instance state so it survives recreation.
     */
    public Uri outputUri;
    public String outputPath;
    String fullscreenExtra;
    public DropDownAdapter dropDownAdapter;

    RelativeLayout bottomLayout;
    Button viewSizeButton;
    Button doneButton;
    Button settingButton;
    public RecyclerView recyclerView;

    private LinearLayout.LayoutParams layoutParams;
    private InterstitialAd interstitialAd;

    public ArrayList<MediaBucket> buckets = new ArrayList<>();

    /**
     * 0 while the merge panel has its normal height, 1 while it has been enlarged by 300 pixels.
     */
    int viewSizeState = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the saved URI lets a capture started before the activity was recreated still
        // be found in onActivityResult.
        if (savedInstanceState != null)
            outputUri = savedInstanceState.getParcelable("outputUri");
        activityContext = this;
        appSettings = AppSettings.getInstance(this);
        // The window feature has to be requested before setContentView, or the framework rejects
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gallery_new);
        // The ad is created and starts loading early so that it may be ready by the first back or
        // settings tap.
        interstitialAd = createInterstitial();
        loadInterstitial();
        bindViews();
        clearLists();
        readIntent();
        // Forced to 2 after setup, so the first back press reloads folders instead of closing.
        adapterType = 2;
        setupSpinner();
        setupGrid();
        // A missing "fullscreenmode" extra makes equals throw on null; the catch swallows it, and
        // then neither openInPlayer nor windowedMode is set.
        try {
            fullscreenExtra = getIntent().getStringExtra("fullscreenmode");
            if (fullscreenExtra.equals("fullscreen")) {
                openInPlayer = true;

            } else {
                windowedMode = true;
            }
        } catch (Exception e) {

        }

        appSettings = AppSettings.getInstance(this);
        viewSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches between the two states: +300 on the first tap and -300 on the
                // second, so two taps restore the original height.
                if (viewSizeState == 0) {
                    viewSizeState = 1;
                    viewSizeButton.setBackgroundResource(R.drawable.thumb_output_segment_bg_doun);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) halfView.getLayoutParams();
                    layoutParams.height += 300;
                    halfView.setLayoutParams(layoutParams);
                } else {
                    viewSizeState = 0;
                    viewSizeButton.setBackgroundResource(R.drawable.thumb_output_segment_bg_up);
                    layoutParams = (LinearLayout.LayoutParams) halfView.getLayoutParams();
                    layoutParams.height -= 300;
                    halfView.setLayoutParams(layoutParams);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Merging needs at least two clips; with two, the loop yields "a.mp4###b.mp4###",
                // since each path is followed by "###". With fewer clips, only a toast is shown.
                if (mergeClips.size() >= 2) {
                    title.setText(getResources().getString(R.string.MergeVideo).toUpperCase());

                    String mergePath = "";
                    for (int i = 0; i < mergeClips.size(); i++) {
                        mergePath += mergeClips.get(i).getPath() + "###";
                    }
                } else {
                    Toast.makeText(GalleryActivityNew.this, getResources().getString(R.string.gallery_merge_video_toast), Toast.LENGTH_LONG).show();

                }
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "video" and "image" start a capture; any other value does nothing, and a
                // null inputType throws here.
                if (inputType.equals("video")) {
                    captureVideo();
                } else if (inputType.equals("image")) {
                    captureImage();
                }
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Settings open first, then the interstitial shows if one is ready.
                startActivity(new Intent(GalleryActivityNew.this, SettingActivity.class));
                showInterstitial();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // finish() returns normally, so mergeClips is still cleared after it.
                if (adapterType == 1) {
                    windowedMode = false;
                    openInPlayer = false;
                    finish();
                    mergeClips.clear();
                } else {
                    // Returns to the folder view: reloads buckets and selects the last spinner
                    // entry, which readIntent always makes the Folder label.
                    showInterstitial();
                    loadVideoBuckets();
                    spinner.setVisibility(View.VISIBLE);
                    spinner.setSelection(dropDownAdapter.getCount() - 1);
                    if (selectMode.equals("multy")) {
                        title.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                    } else {
                        title.setText(getResources().getString(R.string.GalleryText));
                    }

                }
            }
        });

    }

    /**
     * Uses the media store to get the video buckets
     **/
    private void loadVideoBuckets() {
        // Reads bucket id, bucket name and file path for every external video, newest first, one
        // row per video.
        cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DATA
                },
                null,
                null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");

        if (cursor != null) {
            MediaBucket bucket;
            // Many rows share one bucket; buckets.contains uses MediaBucket equality to skip a row
            // equal to an entry already present. The list is not cleared here, so entries from
            // earlier calls remain.
            while (cursor.moveToNext()) {
                bucket = new MediaBucket(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        false);

                if (!buckets.contains(bucket))
                    buckets.add(bucket);
            }
            cursor.close();

            Log.e("count", " " + buckets.size());

            // A fresh adapter over the whole bucket list replaces whatever the RecyclerView
            // showed, including a flat media list.
            bucketAdapter = new BucketAdapter(GalleryActivityNew.this, 0, buckets, true);
            recyclerView.setAdapter(bucketAdapter);
        }
    }

    /**
     * Builds a path of the form folder/<name><millis>.jpg in the resource-named folder on external
     * storage, then asks a camera app to save the photo there.
     */
    private void captureImage() {
        outputDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.CamerarecordingsfolderName));

        // mkdirs creates any missing parent folders too; its result is not checked.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        outputPath = outputDir.getAbsolutePath() + "/" + getResources().getString(R.string.CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".jpg";
        File outputFile = new File(outputPath);
        // First tries the system app labelled Camera; if building or starting that intent throws,
        // the catch sends the same request without a package so any capable app can answer.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            outputUri = Uri.fromFile(outputFile);
            String packageName = findCameraPackage();
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // Request code 2 is shared by photo and video capture; onActivityResult tells them
            // apart by inputType.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            outputUri = Uri.fromFile(outputFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Same flow as captureImage, but it records video with ACTION_VIDEO_CAPTURE into a .mp4 file.
     */
    private void captureVideo() {
        outputDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.CamerarecordingsfolderName));
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        outputPath = outputDir.getAbsolutePath() + "/" + getResources().getString(R.string.CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(outputPath);
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            outputUri = Uri.fromFile(outputFile);
            String packageName = findCameraPackage();
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            outputUri = Uri.fromFile(outputFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, 2);
        }

    }

    private void setupSpinner() {
        dropDownAdapter = new DropDownAdapter(GalleryActivityNew.this, spinnerItems, R.layout.spinner_items);
        dropDownAdapter.setDropDownViewResource(R.layout.speener_new_adapter);
        spinner.setAdapter(dropDownAdapter);
        // The Folder label is always added last, so selecting the last index opens the folder view
        // at start.
        spinner.setSelection(dropDownAdapter.getCount() - 1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The label is compared with the literal "Folder"; any other label, including the
                // gallery entry, loads the flat list through queryFolder with an empty id and
                // position 0.
                if (spinnerItems.get(position).equals("Folder")) {
                    /**
                     * Selected Folder from Gallery Spinner
                     * Load all video folders
                     **/
                    loadVideoBuckets();
                    spinner.setVisibility(View.VISIBLE);
                    if (selectMode.equals("multy")) {
                        title.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                    } else {
                        title.setText(getResources().getString(R.string.GalleryText));
                    }

                } else {
                    /**
                     * Selected Videos / Images
                     * Query the Cursor to Load all
                     * Items of specific type
                     **/
                    queryFolder("", 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupGrid() {
        // The adapter reads mergeClips directly, so changes to the list show after
        // notifyDataSetChanged.
        segmentAdapter = new SegmentAdapter(this, mergeClips, getResources().getInteger(R.integer.column_count));
        gridView.setAdapter(segmentAdapter);
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onDrop() {
                // Leaving edit mode and setting the adapter again makes the grid redraw from the
                // reordered mergeClips.
                gridView.stopEditMode();
                if (segmentAdapter != null) {
                    gridView.setAdapter(segmentAdapter);
                    segmentAdapter.notifyDataSetChanged();
                } else {
                    segmentAdapter = new SegmentAdapter(GalleryActivityNew.this, mergeClips, getResources().getInteger(R.integer.column_count));
                    gridView.setAdapter(segmentAdapter);

                    segmentAdapter.notifyDataSetChanged();
                }
            }
        });
        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int index) {
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // move the dragged clip step by step to its new position
                if (oldPosition != newPosition) {
                    // Adjacent swaps carry the clip one step at a time: with [A,B,C,D], moving 1
                    // to 3 swaps 1 and 2 to give [A,C,B,D], then 2 and 3 to give [A,C,D,B].
                    if (oldPosition < newPosition) {
                        for (int i = oldPosition; i < newPosition; i++)
                            Collections.swap(mergeClips, i, i + 1);
                    } else {
                        for (int i = oldPosition; i > newPosition; i--)
                            Collections.swap(mergeClips, i, i - 1);
                    }
                }
                // The highlight follows the dragged clip, even when the position did not change.
                selectedIndex = newPosition;
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no click is reported for it.
                gridView.startEditMode(position);
                return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redrawing lets the adapter show the new highlight.
                selectedIndex = position;
                segmentAdapter.notifyDataSetChanged();

            }
        });
    }

    private void readIntent() {
        // Both extras are required: the checks below call equals on them, so a missing one throws.
        selectMode = getIntent().getStringExtra("flag");
        inputType = getIntent().getStringExtra("inputType");

        // Only "multy" shows the merge panel; any other selectMode hides it and clears the bottom bar's
        // margins. A null selectMode throws here.
        if (selectMode.equals("multy")) {

            halfView.setVisibility(View.VISIBLE);

        } else {
            halfView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.bottomMargin = 0;
            params.setMargins(0, 0, 0, 0);
            bottomLayout.setLayoutParams(params);

        }

        // The media label goes first and Folder second, so index 0 is the flat list and index 1
        // the folder view.
        if (inputType.equals("video")) {
            spinnerItems.add(getResources().getString(R.string.VideogalleryString));
            spinnerItems.add(getResources().getString(R.string.FolderString));
        } else {
            spinnerItems.add(getResources().getString(R.string.ImagegalleryString));
            spinnerItems.add(getResources().getString(R.string.FolderString));
        }
    }

    private void clearLists() {
        // Both lists are static, so this stops entries from an earlier instance appearing in a new
        // one.
        pathList.clear();
        mergeClips.clear();
    }

    private void bindViews() {
        outputColumns = getResources().getInteger(R.integer.column_count_outputlist);
        halfView = (RelativeLayout) findViewById(R.id.halfview);

        clipCounter = (TextView) findViewById(R.id.tv_videoCounter);
        cameraButton = (Button) findViewById(R.id.cameraBtn);
        doneButton = (Button) findViewById(R.id.doneBtn);
        bottomLayout = (RelativeLayout) findViewById(R.id.relative1);
        viewSizeButton = (Button) findViewById(R.id.btnViewSizeChange);
        recyclerView = (RecyclerView) findViewById(R.id.gridview12);
        gridView = (DynamicGridView) findViewById(R.id.dynamic_grid);
        spinner = (Spinner) findViewById(R.id.gallery_spinner);
        settingButton = (Button) findViewById(R.id.setting);

        title = (TextView) findViewById(R.id.txt);
        backButton = (Button) findViewById(R.id.btn);
        // One span makes the RecyclerView a single column for both bucket and media adapters;
        // fixed size lets it skip re-measuring when items change.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * itemId and position are not used in the query; they are only passed on to GalleryAdapter.
     */
    private void queryFolder(final String itemId, final int position) {
        Uri baseUri;

        try {
            // inputType picks the video or image table; anything other than "video" reads images.
            if (inputType.equals("video")) {
                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // The cursor is closed once loaded, and any exception here is only printed.
            cursor = getContentResolver().query(baseUri,
                    new String[]{
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns._ID
                    },
                    null,

                    null,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            // A null cursor makes loadMediaCursor throw; the exception is caught below and the
            // list stays unchanged.
            loadMediaCursor(cursor, itemId, position);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMediaCursor(Cursor cursor, String itemId, int position) {
        if (inputType.equals("video")) {

        }
        Log.i("jj", "setAdapter: getCount" + cursor.getCount());
        // An empty result shows the no-video toast and leaves the current adapter in place.
        if (cursor.getCount() > 0) {

            ArrayList<MediaItem> items = new ArrayList<MediaItem>();

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Video.Media.DATA and Files.FileColumns.DATA both name the media store's _data
                // column, so the index finds the projected file path.
                int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                Log.i("jj", "setAdapter: " + cursor.getString(columnIndex).toString());
                /*--Skip files with the .flv extension--*/
                if (!cursor.getString(columnIndex).toString().endsWith(".flv")) {
                    items.add(new MediaItem(cursor.getString(columnIndex).toString(), false));
                }
            }
            // Passes the static BucketAdapter.instance, together with the id and position received
            // by queryFolder.
            galleryAdapter = new GalleryAdapter(GalleryActivityNew.this, 0, items, false, BucketAdapter.instance, itemId, position);
            recyclerView.setAdapter(galleryAdapter);
        } else {

            Toast.makeText(GalleryActivityNew.this, getResources().getString(R.string.gallery_no_video_toast), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A capture in progress outlives this instance; its output file is found again here.
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture request code is handled; other results are ignored.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The path comes from the saved outputUri, not from the returned intent, because
                // the camera was told where to write.
                String capturedPath = outputUri.getPath();
                videoPath = capturedPath.trim();
                Log.e("GalleryActivity", "capturedPath=" + capturedPath);
                Log.e("GalleryActivity", "videoPath=" + videoPath);
                long timeInmillisec = 0;
                // If the file gives no readable duration, as for a photo, setDataSource or
                // parseLong throws; the catch logs it, timeInmillisec stays 0 and totalDuration is
                // unchanged.
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    retriever.release();
                    timeInmillisec = Long.parseLong(time);

                    Log.e("GalleryActivity", "timeInmillisec=" + timeInmillisec);

                    totalDuration += timeInmillisec;
                } catch (Exception e1) {


                    Log.e("GalleryActivity", "exception e1=" + e1);

                }

                if (inputType.equals("video")) {

                    // A video needs at least 1000 ms: an 800 ms clip is added, then subtracted
                    // again, so totalDuration is back to its earlier value and the dialog asks for
                    // a new recording. Photos skip this check.
                    if (timeInmillisec >= 1000) {
                        handleRecorded();
                    } else {

                        totalDuration -= timeInmillisec;
                        showRecordAgainDialog();

                    }
                } else if (inputType.equals("image")) {
                    handleRecorded();
                }


            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(GalleryActivityNew.this, getResources().getString(R.string.gallery_recording_cancle), Toast.LENGTH_LONG).show();
                // user cancelled recording
            } else {
                // failed to record
                Toast.makeText(GalleryActivityNew.this, getResources().getString(R.string.gallery_recording_failed), Toast.LENGTH_LONG).show();
            }

        }

    }

    private void handleRecorded() {
        // "single" and "multy" are the only handled modes; any other value adds nothing.
        if (selectMode.equals("single")) {
            addSingle();

        } else if (selectMode.equals("multy")) {
            addClipToMerge();

        } else if (!selectMode.equals("")) {
        }
    }

    private void addSingle() {

    }

    private void addClipToMerge() {

        // The limit is 10 clips: with 10 already present, only the alert is shown and nothing is
        // added.
        if (mergeClips.size() >= 10) {
            Toast.makeText(GalleryActivityNew.this, getResources().getString(R.string.merge_max_video_alert), Toast.LENGTH_LONG).show();
        } else {
            if (segmentAdapter != null) {
                segmentAdapter = null;
                // The id is the millisecond clock cast to int, which keeps only its low 32 bits,
                // so it can be negative.
                mergeClips.add(new SegmentItem(videoPath, (int) System.currentTimeMillis()));
                // A new adapter over the grown list is attached, and the counter then shows text
                // such as " 3 Clip".
                segmentAdapter = new SegmentAdapter(GalleryActivityNew.this, mergeClips, getResources().getInteger(R.integer.column_count));
                gridView.setAdapter(segmentAdapter);
                clipCounter.setText(" " + mergeClips.size() + " Clip");
                segmentAdapter.notifyDataSetChanged();
            } else {
                mergeClips.add(new SegmentItem(videoPath, (int) System.currentTimeMillis()));
                segmentAdapter = new SegmentAdapter(GalleryActivityNew.this, mergeClips, getResources().getInteger(R.integer.column_count));
                gridView.setAdapter(segmentAdapter);
                clipCounter.setText(" " + mergeClips.size() + " Clip");
                segmentAdapter.notifyDataSetChanged();
            }

        }
    }

    public void showRecordAgainDialog() {
        // The dialog cannot be dismissed by back or an outside tap; the user must choose Yes or
        // No.
        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivityNew.this);
        builder.setTitle("Info");
        builder.setMessage("Pl.Record another video. Video should be more than 1 second.");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes starts a new video capture into a fixed folder on external storage,
                        // not the resource-named folder, and with no camera package set; its
                        // result comes back under request code 2 as before.
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Videditor_CamCapture";
                        outputDir = new File(path);
                        if (!outputDir.exists()) {
                            outputDir.mkdirs();
                        }
                        outputPath = outputDir.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis() + ".mp4";
                        File outputFile = new File(outputPath);

                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        outputUri = Uri.fromFile(outputFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                        startActivityForResult(intent, 2);
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });

        AlertDialog alert = builder.create();
        alert.setIcon(R.drawable.info);
        alert.show();
    }

    public String findCameraPackage() {
        PackageManager packageManager = getPackageManager();
        // Scans the installed applications, including those flagged as uninstalled, in the order
        // the package manager returns them.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {

            // Only system apps are checked, and the first one whose label equals "Camera",
            // ignoring case, wins; its package name is returned.
            if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                if (packages.get(i).loadLabel(packageManager).toString().equalsIgnoreCase("Camera")) {
                    return packages.get(i).packageName;
                }
            }
        }
        // An empty string is returned when no app matches.
        return "";
    }


    @Override
    public void onBackPressed() {
        // Same choice as the on-screen back button: close when adapterType is 1, otherwise return
        // to the folder list.
        if (adapterType == 1) {
            windowedMode = false;
            openInPlayer = false;
            mergeClips.clear();
            super.onBackPressed();
        } else {
            showInterstitial();

            loadVideoBuckets();
            spinner.setVisibility(View.VISIBLE);
            spinner.setSelection(dropDownAdapter.getCount() - 1);
            if (selectMode.equals("multy")) {


                title.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
            } else {

                title.setText(getResources().getString(R.string.GalleryText));
            }

        }

    }

    /**
     * Removes the clip at the given position from the merge list.
     * @param position
     */
    public void removeClip(int position) {


        // remove returns the clip, so its file can still be read afterwards to subtract its
        // duration.
        SegmentItem item = mergeClips.remove(position);
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(item.getPath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            long timeInmillisec = Long.parseLong(time);
            // If the duration cannot be read, the catch leaves totalDuration unchanged.
            totalDuration -= timeInmillisec;
        } catch (Exception e1) {
        }
        segmentAdapter = null;
        // Rebuilding the adapter and the counter makes the grid and the clip count match the
        // shorter list.
        segmentAdapter = new SegmentAdapter(GalleryActivityNew.this, mergeClips, getResources().getInteger(R.integer.column_count));
        gridView.setAdapter(segmentAdapter);
        clipCounter.setText(" " + mergeClips.size() + " Clip");
        segmentAdapter.notifyDataSetChanged();

        // Keeps the highlight on the same clip: with four clips and index 2 selected, removing 0
        // gives index 1, and removing 2 gives index 0.
        if (selectedIndex <= mergeClips.size()) {
            if (position < selectedIndex) {
                selectedIndex--;
            } else if (position == selectedIndex) {
                selectedIndex = 0;
            }

            if (selectedIndex <= 0) {
                selectedIndex = 0;
            }
        } else {
            selectedIndex = 0;
        }
        // A highlight past the end falls back to 0: with four clips and index 3 selected, removing
        // 3 leaves three clips, so index 3 becomes 0.
        if (selectedIndex >= mergeClips.size()) {
            selectedIndex = 0;
        }
        if (mergeClips.size() > 0) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private InterstitialAd createInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The ad unit id is fetched from AdManager using a key read through SecureEnvironment.
        interstitialAd.setAdUnitId(AdManager.getStoredValue(this, SecureEnvironment.getString("admob_inter")));
        interstitialAd.setAdListener(new InterstitialListener() {
            @Override
            public void onAdClosed() {
                // Loading again on close means a later show call can find a fresh ad ready.
                loadInterstitial();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    private void loadInterstitial() {
        // Sends a default request with no extra options.
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        // Shows the ad only when AdManager.approved is set and an ad has finished loading;
        // otherwise it returns at once, so callers never wait for it.
        if (AdManager.approved && interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
