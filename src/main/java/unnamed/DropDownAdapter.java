/*
 * Supplies the rows of the gallery activity's spinner dropdown from a list of strings, marking the
 * row at the spinner's current selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;

import java.util.List;

import video.art.official.videopopupplayer.R;

public class DropDownAdapter extends ArrayAdapter<String> {
    List<String> items;
    int layoutId;
    GalleryActivityNew activity;
    LayoutInflater inflater;


    public DropDownAdapter(GalleryActivityNew activity, List<String> items, int layoutId) {
        super(activity, layoutId, items);
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, ignoring convertView. The marker gets the dot2
        // background at the spinner's selected position and dot1 elsewhere, and the text comes
        // from items at the same position.
        View row = inflater.inflate(R.layout.speener_new_adapter, parent, false);
        TextView title = (TextView) row.findViewById(R.id.image);
        if(this.activity.spinner.getSelectedItemPosition() == position) {
            title.setBackgroundResource(R.drawable.dot2);
        } else {
            title.setBackgroundResource(R.drawable.dot1);
        }
        TextView tv = (TextView) row.findViewById(R.id.company);
        tv.setText(items.get(position));
        return row;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }
}
