/*
 * Renders the chosen clips as grid cells. Each cell has a thumbnail, a background marking the
 * activity's selectedIndex, and a delete icon that asks the activity to remove that clip. Items,
 * ids and moves come from ReorderableListAdapter, and the list is also held in the static segments
 * field, shared across instances.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;

import java.util.List;

import video.art.official.videopopupplayer.R;

public class SegmentAdapter extends ReorderableListAdapter {

    private ImageView imageView;
    GalleryActivityNew activity;
    public static List<SegmentItem> segments;
    int columns = 2;

    public SegmentAdapter(GalleryActivityNew activity,  List<SegmentItem> items , int columnCount) {
        super(activity, items, columnCount);
        segments = items;
        this.activity = activity;
        this.columns = columnCount;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position, so no state carries over between cells.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.grid_segment_adaptor, null);
        if(position==activity.selectedIndex){
            root.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#4fa2f2"));
        }else{
            root.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#cccccc"));
        }
        imageView = (ImageView) root.findViewById(R.id.item_img);
        int screenWidth = activity
                .getResources().getDisplayMetrics().widthPixels;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        // Thumbnails are square at the screen width divided by one more than the column count:
        // 1080 pixels with 2 columns gives 360.
        params.width = (int)((double)screenWidth/(columns+1));
        params.height = (int)((double)screenWidth/(columns+1));
        imageView.setLayoutParams(params);

        ImageView imDeleteSeg= (ImageView)root.findViewById(R.id.imDeleteSeg);
        imDeleteSeg.setTag(""+position);
        imDeleteSeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position from the getView call that built this cell.
                activity.removeClip(position);
            }
        });
        Glide.with(getContext())
                .load(((SegmentItem) getItem(position)).getPath())
                .placeholder(R.drawable.gallery_backgroundvideo)
                .error(R.drawable.gallery_backgroundvideo)
                .into(imageView);
        return root;
    }

}
