/*
 * Binds each AppInfo of the given list to a row inflated from app_list_item: the name goes into
 * the text view, and Glide loads the icon address, showing the launcher icon while loading and on
 * failure. A click opens the link with ACTION_VIEW. The list is kept by reference, so changes to
 * it appear only after the adapter is notified.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import video.art.official.videopopupplayer.R;

/**
 * The home screen's row of promoted apps; a tap opens the app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private final Context context;
    private final List<AppInfo> apps;

    public AppListAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's root gets its layout params.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The click listener is set again on every bind and captures this item, so a recycled row
        // opens the link of the item it now shows.
        final AppInfo app = apps.get(position);
        holder.name.setText(app.name);
        Glide.with(context).load(app.iconUrl).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
                } catch (ActivityNotFoundException e) {
                    // No app opens this link; the tap does nothing.
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Views are looked up once when the row is created, not on every bind.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            name = (TextView) view.findViewById(R.id.app_name);
        }
    }
}
