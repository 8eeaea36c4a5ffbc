/*
 * Fills a grid with media items from a static list that the static playback methods also read, so
 * the last adapter built decides what startPlayback sees. Each cell gets a thumbnail sized from
 * the screen width and the activity's column count, a file size label and an image load. A tap
 * reads the file's duration, then acts by the activity's inputType and selectMode: it adds the
 * path to the merge clip list or starts playback. Playback opens the player activity or starts a
 * popup service, coordinating through static fields on GalleryActivityNew and each popup service's
 * currentVideoPath.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_player.MainActivity;
import com.quameto.VAO_service.Defaultserv;
import com.quameto.VAO_service.serv;
import com.quameto.VAO_service.serv2;
import com.quameto.VAO_service.serv3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import video.art.official.videopopupplayer.R;

/**
 * Grid adapter for the gallery's media items.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The hosting activity; its fields (outputColumns, inputType, selectMode, mergeClips) drive
     * layout and what a tap does.
     */
    private final GalleryActivityNew activity;
    int unusedCounter = 0;
    /**
     * Gate checked before a tap is handled; addToMerge clears it while it works and sets it back
     * in both branches.
     */
    boolean canPlay = true;
    int unusedFlagA = 0, unusedFlagB = 0, unusedFlagC = 0, unusedFlagD = 0;
    LayoutInflater inflater;
    BucketAdapter bucketAdapter;
    List<Object> pendingItems = new ArrayList<>();
    /**
     * Written by each view holder's constructor from the display width and read in
     * onBindViewHolder; holders are created before they are bound, so it is set by then.
     */
    private int screenWidth;
    private View clickedView;
    private int clickedPosition;
    private boolean mergeMode;
    /**
     * Both view types are returned by getItemViewType, but onCreateViewHolder inflates the same
     * layout for either.
     */
    private int videoViewType = 2;
    private int imageViewType = 1;
    private String sourceType;
    private int sourceKind;
    /**
     * Static; holds a draw from 1 to 3 no larger than the item count, or keeps 2 when the list is
     * empty.
     */
    public static int randomCount = 2;
    /**
     * Static and replaced on each construction; it stays null until an adapter is built, so
     * getItemCount and startPlayback need the constructor to have run.
     */
    static public List<MediaItem> items = null;
    /**
     * Last position passed to startPlayback.
     */
    public static int selectedPosition;

    public GalleryAdapter(
            GalleryActivityNew activity,
            int placeholderRes,
            List<MediaItem> list,
            boolean mergeMode,
            BucketAdapter bucketAdapter,
            String sourceType,
            int sourceKind) {
        GalleryActivityNew.adapterType = 2;
        items = list;
        this.activity = activity;
        this.mergeMode = mergeMode;
        this.bucketAdapter = bucketAdapter;
        this.sourceType = sourceType;
        this.sourceKind = sourceKind;
        this.inflater = LayoutInflater.from(activity);

        // The grid's column count comes from the activity's outputColumns, and the layout manager
        // is set here, before any item binds.
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.outputColumns));
        // This guard keeps pickRandomCount from looping forever, since no draw from 1 to 3 fits an
        // empty list.
        if (items.size() >= 1) {
            randomCount = pickRandomCount();
        }
        if (activity.outputColumns == 2) {
            canPlay = true;
        } else {
            canPlay = true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        MediaItem item = items.get(position);
        if (item.isVideo()) {
            return videoViewType;
        } else {
            return imageViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GalleryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gallery_item_adaptor, parent, false
                        )
        );

    }

    @Override
    public long getItemId(int position) {
        // The base adapter returns RecyclerView.NO_ID here.
        return super.getItemId(position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        try {


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) galleryViewHolder.thumbnail.getLayoutParams();
            // The thumbnail is kept square. On a 1080 px screen, 2 columns give 540 - 30 = 510 px
            // and 3 columns give 360 px.
            if (activity.outputColumns == 2) {
                layoutParams.width = screenWidth / activity.outputColumns - 30;
                layoutParams.height = (screenWidth / activity.outputColumns - 30);
            } else {
                layoutParams.width = screenWidth / activity.outputColumns;
                layoutParams.height = (screenWidth / activity.outputColumns);
            }
            galleryViewHolder.thumbnail.setLayoutParams(layoutParams);
            try {
                // File.length gives 0 for a missing file, which shows "0 Byte"; an exception, such
                // as from a null path, shows "0 byte" instead.
                galleryViewHolder.sizeLabel.setText(new FileSizeFormatter().formatSize(new File(items.get(position).path).length()));
            } catch (Exception e) {
                galleryViewHolder.sizeLabel.setText("0 byte");
            }
            // Placeholder and error use the same drawable, so a failed load looks the same as one
            // still in progress.
            Glide.with(activity)
                    .load(items.get(position).path.toString())
                    .placeholder(R.drawable.gallery_backgroundvideo)
                    .error(R.drawable.gallery_backgroundvideo)
                    .into(galleryViewHolder.thumbnail);

        } catch (Exception e) {

        }


        // The listeners are set outside the try, so a cell stays tappable even when sizing or
        // loading failed. The position they use is the one captured at bind time.
        galleryViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches pass the same view and position on; only the connected branch also
                // records them in clickedView and clickedPosition.
                if (isNetworkConnected()) {
                    clickedView = v;
                    clickedPosition = position;
                    checkDurationAndPlay(clickedView, clickedPosition);
                } else {
                    checkDurationAndPlay(v, position);
                }
            }
        });
        // The open button reacts exactly as the thumbnail does.
        galleryViewHolder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    clickedView = v;
                    clickedPosition = position;
                    checkDurationAndPlay(clickedView, clickedPosition);
                } else {
                    checkDurationAndPlay(v, position);
                }
            }
        });


    }

    /**
     * Reads the duration in milliseconds from the file's metadata. Any failure leaves it at 0,
     * including a missing key, where parseLong gets null. Each duration read is added to
     * activity.totalDuration on every tap, before it is known whether the clip is taken. For video
     * input, a clip under 1000 ms, such as one of 850 ms, only shows the dialog. Image input skips
     * the duration check, and any other inputType does nothing.
     */
    private void checkDurationAndPlay(View v, int position) {
        if (canPlay) {
            String path = items.get(position).path;
            long duration = 0;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                duration = Long.parseLong(time);
                activity.totalDuration += duration;
            } catch (Exception e) {
                duration = 0;
            }
            if (activity.inputType.equals("video")) {

                if (duration >= 1000) {
                    dispatchPlay(path, position);
                } else {
                    showShortVideoDialog();
                }
            } else if (activity.inputType.equals("image")) {
                dispatchPlay(path, position);
            }
        }
    }

    /**
     * Only "multy" and "single" lead anywhere; any other selectMode drops the tap.
     */
    private void dispatchPlay(String path, int position) {
        if (activity.selectMode.equals("multy")) {
            addToMerge(path);
        } else if (activity.selectMode.equals("single")) {
            playSingle(position);
        }
    }

    private void playSingle(int position) {
        startPlayback(position);
    }

    /**
     * Static, so it works only through static state: items and GalleryActivityNew.activityContext
     * must already be set. With openInPlayer set, it opens MainActivity with the path in the "id"
     * extra. Otherwise it goes to the multiple-popup path or to the default popup service.
     */
    static void startPlayback(int position) {
        GalleryActivityNew.selectedVideoPath = GalleryAdapter.items.get(position).path;
        selectedPosition = position;
        if (GalleryActivityNew.openInPlayer) {
            Intent open = new Intent(GalleryActivityNew.activityContext, MainActivity.class);
            open.putExtra("id", GalleryActivityNew.selectedVideoPath);
            GalleryActivityNew.activityContext.startActivity(open);
        } else {
            if (GalleryActivityNew.appSettings.isMultiplePopupsEnabled()) {
                startMultiplePopup(GalleryActivityNew.activityContext, GalleryActivityNew.selectedVideoPath, new Intent().putExtra("mode", "popup"));
            } else {
                // The default popup is refused at a popupCount of 3 and never raises the count
                // itself.
                if (GalleryActivityNew.popupCount == 3) {
                    Toast.makeText(GalleryActivityNew.activityContext, "Maximum limit over", Toast.LENGTH_LONG).show();
                } else {
                    if (GalleryActivityNew.selectedVideoPath.equals(Defaultserv.currentVideoPath)) {
                        Toast.makeText(GalleryActivityNew.activityContext, "Video already Playing in Popup", Toast.LENGTH_SHORT).show();
                    } else {
                        GalleryActivityNew.defaultPopupCode = 100;
                        if (Defaultserv.instance == null) {
                            // The resize hint shows only when Defaultserv has no instance, that
                            // is, before the default popup has been started.
                            Toast.makeText(GalleryActivityNew.activityContext, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                        }
                        Intent intent = new Intent(GalleryActivityNew.activityContext, Defaultserv.class);
                        // The intent carries only the mode; the path is left in
                        // GalleryActivityNew.selectedVideoPath, set above.
                        intent.putExtra("mode", "popup");
                        GalleryActivityNew.activityContext.startService(intent);
                    }
                }
            }
        }
    }


    /**
     * Starts the first free one of the multiple popups on the path, with the extras that tell it
     * where it was started from. Three popups at once is the ceiling; popupCount goes up each time
     * a popup service is started here.
     */
    public static void startMultiplePopup(Context context, String path, Intent extras) {
        if (GalleryActivityNew.popupCount == 3) {
            Toast.makeText(context, "Maximum Of 3 Popups Allowed", Toast.LENGTH_LONG).show();
        } else {
            // The flags are tested in order first, second, third, and only the first set one is
            // tried; with none set, nothing starts and no message shows.
            if (GalleryActivityNew.useFirstPopup) {
                // When the same path is already in the first popup, the empty statement makes this
                // a silent no-op.
                if (path.equals(serv.currentVideoPath))
                    ;
                else {
                    GalleryActivityNew.popupCount++;
                    GalleryActivityNew.firstPopupCode = 200;
                    Intent i = new Intent(context, serv.class);
                    i.putExtras(extras);
                    context.startService(i);
                    Toast.makeText(context, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                }
            } else if (GalleryActivityNew.useSecondPopup) {
                // A first popup whose width is 1080 blocks the second popup from starting.
                if (serv.popupWidth == 1080) {
                    Toast.makeText(context, "Only one Popup allowed ", Toast.LENGTH_SHORT).show();
                } else {
                    if (path.equals(serv.currentVideoPath) || path.equals(serv2.currentVideoPath)) {
                        Toast.makeText(context, "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                    } else {
                        GalleryActivityNew.popupCount++;
                        GalleryActivityNew.secondPopupCode = 300;
                        Intent i = new Intent(context, serv2.class);
                        i.putExtras(extras);
                        context.startService(i);
                        Toast.makeText(context, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (GalleryActivityNew.useThirdPopup) {
                // The third popup checks the path against all three popups, while the second
                // checks only the first two.
                if (path.equals(serv3.currentVideoPath) || path.equals(serv2.currentVideoPath) || path.equals(serv.currentVideoPath)) {
                    Toast.makeText(context, "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                } else {
                    GalleryActivityNew.popupCount++;
                    GalleryActivityNew.thirdPopupCode = 400;
                    Intent i = new Intent(context, serv3.class);
                    i.putExtras(extras);
                    context.startService(i);
                    Toast.makeText(context, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Holds at most 10 clips: a tap with 10 already listed only shows the limit alert. The
     * SegmentItem's second value is the current time in milliseconds cast to int, which keeps only
     * its low 32 bits.
     */
    void addToMerge(String path) {
        canPlay = false;
        if (activity.mergeClips.size() < 10) {
            canPlay = true;
            activity.mergeClips.add(new SegmentItem(path, (int) System.currentTimeMillis()));
            activity.segmentAdapter = null;
            if (activity.segmentAdapter != null) {
                activity.gridView.setAdapter(activity.segmentAdapter);
            } else {
                // A new SegmentAdapter is built over the activity's mergeClips, using the column
                // count from resources, and set on the grid view.
                activity.segmentAdapter = new SegmentAdapter(activity, activity.mergeClips, activity.getResources().getInteger(R.integer.column_count));
                activity.gridView.setAdapter(activity.segmentAdapter);
                activity.segmentAdapter.notifyDataSetChanged();
            }
            // With three clips the counter reads " 3 Clip".
            activity.clipCounter.setText(" " + activity.mergeClips.size() + " Clip");
            activity.segmentAdapter.notifyDataSetChanged();
        } else {
            canPlay = true;
            Toast.makeText(activity, activity.getResources().getString(R.string.merge_max_video_alert), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds the thumbnail, size label and open button of one grid cell.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView sizeLabel;
        TextView openButton;

        public GalleryViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            sizeLabel = (TextView) itemView.findViewById(R.id.size);
            openButton = (TextView) itemView.findViewById(R.id.btnopen);



            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            // A third of the screen width is only the starting size; onBindViewHolder resizes the
            // thumbnail for the actual column count.
            layoutParams.width = screenWidth / 3;
            layoutParams.height = (screenWidth / 3);
            thumbnail.setLayoutParams(layoutParams);

        }


    }

    /**
     * The dialog can't be dismissed by back or an outside touch, so only Ok closes it.
     */
    public void showShortVideoDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("Info");
        dialog.setMessage("Video should be more than 1 second.");
        dialog.setCancelable(false);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Draws again until the count fits the list, so a list of one item accepts only a draw of 1.
     * With an empty list no draw fits and the loop never ends, which is why the constructor calls
     * it only when there is at least one item.
     */
    public int pickRandomCount() {
        int count;
        Random random = new Random();
        while (true) {
            // random value from 1 to 3, no larger than the item count
            count = random.nextInt(4 - 1) + 1;
            if (GalleryAdapter.items.size() >= count)
                break;

        }
        return count;
    }

    /**
     * The result only decides whether a tap also records clickedView and clickedPosition; playback
     * goes ahead either way.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }
}
