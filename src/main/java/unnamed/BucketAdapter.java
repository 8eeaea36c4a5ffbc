/*
 * Lists media buckets in the gallery activity's RecyclerView. Each row shows a Glide thumbnail,
 * the bucket name and the folder holding its path. Tapping a row runs queryBucketMedia, which
 * passes the cursor to buildMediaList. That builds MediaItem objects and swaps the RecyclerView's
 * adapter for a GalleryAdapter over them. The constructor resets the activity's adapterType and
 * sets a one-column grid, and state is shared through the activity's public fields and the static
 * spanCount.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import video.art.official.videopopupplayer.R;

public class BucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static BucketAdapter instance;
    /**
     * View type reported for buckets whose selected flag is set; all others report bucketViewType.
     */
    private int segmentViewType = 2;
    LayoutInflater inflater;

    public static int defaultSpanCount = 2;
    int selectedBucketId = 0;
    /**
     * Static, so all instances share it; the constructor replaces it with pickSpanCount's result
     * whenever the bucket list is non-empty.
     */
    public static int spanCount = 2;
    private int bucketViewType = 1;

    private ArrayList<MediaBucket> buckets;
    private GalleryActivityNew activity;
    private boolean allowMultiple;
    private int screenWidth;

    public BucketAdapter(GalleryActivityNew activity, int segmentViewType, ArrayList<MediaBucket> buckets, boolean allowMultiple) {
        GalleryActivityNew.adapterType = 1;
        this.buckets = buckets;
        this.activity = activity;
        if(this.activity instanceof  GalleryActivityNew) {
            this.activity.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
        }
        // Guarded because pickSpanCount redraws until the count is at most the list size, and with
        // zero buckets every draw from 1 to 3 is too large, so the loop would never end.
        if (buckets.size() >= 1) {
            spanCount = pickSpanCount();
        }
        this.allowMultiple = allowMultiple;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getItemViewType(int position) {
        return buckets.get(position).isSelected() ? segmentViewType : bucketViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same row layout, so the type only separates recycling pools.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_list_bucket_adapter, parent, false);
        return new BucketViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The thumbnail is made square at a quarter of the screen width; a 1080-pixel-wide screen
        // gives 270 by 270.
        screenWidth = activity.getResources()
                .getDisplayMetrics().widthPixels;
        BucketViewHolder viewHolder = (BucketViewHolder) holder;
        LinearLayout relatedLayout = (LinearLayout) viewHolder.thumbnail.getParent();
        // Any failure here, such as a null path making toString throw, is swallowed and leaves the
        // thumbnail as it was.
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();
            params.width = screenWidth / 4;
            params.height = screenWidth / 4;
            viewHolder.thumbnail.setLayoutParams(params);

            Glide.with(activity)
                    .load(buckets.get(position).path.toString())
                    .placeholder(R.drawable.gallery_backgroundvideo)
                    .error(R.drawable.gallery_backgroundvideo)
                    .into(viewHolder.thumbnail);
        } catch (Exception e) {
        }
        relatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The listener sits on the thumbnail's parent layout and reads the bucket name
                // back from the row's TextView, which the bind fills from the bucket's name.
                TextView tv = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);

                // The query runs first and replaces the adapter only when the bucket has rows; the
                // title, spinner and selectedBucketId change regardless.
                queryBucketMedia(tv.getText().toString(), buckets.get(position).bucketId);
                if (activity instanceof GalleryActivityNew) {
                    activity.title.setText(tv.getText().toString());
                }
                activity.spinner.setVisibility(View.GONE);
                selectedBucketId = buckets.get(position).bucketId;
            }

        });
        viewHolder.titleView.setText(buckets.get(position).name);
        try{
            // A null path makes the File constructor throw, and the catch leaves the path label
            // with whatever text the recycled row had.
            File file =new  File(buckets.get(position).path);
            viewHolder.pathView.setText(file.getParent());
        }catch(Exception e){
        }

    }

    private void queryBucketMedia(String bucketName, int bucketId) {
        try {

            // Uses the video table when the activity's inputType equals "video", and the images
            // table otherwise.
            final Uri uri = (activity.inputType.equals("video")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The name is bound as a parameter and the integer id is appended inline; rows are
            // sorted by date taken, newest first.
            final String selection = "bucket_display_name = ?" + " And " + "bucket_id = " + bucketId;
            final String[] selectionArgs = {bucketName};
            final String[] projection = {
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns._ID
            };

            // The cursor is kept on the activity rather than closed here; exceptions from the
            // query or list build are only printed.
            activity.cursor = activity.getContentResolver().query(uri, projection, selection,
                    selectionArgs, MediaStore.Images.ImageColumns.DATE_TAKEN + " " + "DESC");
            buildMediaList(activity.cursor, bucketName, bucketId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildMediaList(Cursor mediaCursor, String bucket, int bucketId) {
        boolean allowVideo = (activity.inputType.equals("video"));
        // An empty cursor leaves the current adapter and list untouched.
        if (mediaCursor.getCount() > 0) {
            ArrayList<MediaItem> selectedMedia = new ArrayList<MediaItem>();
            for (int i = 0; i < mediaCursor.getCount(); i++) {
                mediaCursor.moveToPosition(i);
                int columnIndex = mediaCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // Paths ending in ".flv" are skipped; every other row becomes an unselected
                // MediaItem in cursor order.
                if (!mediaCursor.getString(columnIndex).endsWith(".flv")) {
                    MediaItem mediaItem = new MediaItem(mediaCursor.getString(columnIndex), false);
                    selectedMedia.add(mediaItem);
                }
            }
            if (activity instanceof GalleryActivityNew) {
                activity.galleryAdapter = new GalleryAdapter(this.activity,0, selectedMedia, false, this, bucket, bucketId);
                activity.recyclerView.setAdapter(activity.galleryAdapter);
            }
        }
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleView;
        TextView pathView;

        public BucketViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView
                    .findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            titleView = (TextView) itemView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            pathView = (TextView) itemView.findViewById(R.id.nameTextViewBucketPath);
        }
    }

    List<Object> items = new ArrayList<>();
    int pendingPosition = 0;
    int pendingOffset = 0;
    /**
     * Draws from 1 to 3 and redraws while the draw exceeds the bucket count: with 2 buckets a 3 is
     * rejected, and with 3 or more the first draw stands.
     */
    public int pickSpanCount() {
        int count;
        do {
            count = new Random().nextInt(3) + 1;
        } while (buckets.size() < count);
        return count;
    }

}
