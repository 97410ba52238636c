/*
 * RecyclerView adapter for the play history: each row loads its thumbnail through Glide with
 * rounded corners and shows the title and duration. getItemCount applies the home cap, and the
 * view holder turns row taps into position callbacks on the registered listener. setItems swaps
 * the whole list and redraws every row.
 */
package app.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.RecentMusic;

import java.util.List;

/**
 * Rows of recently played music, newest first as given. In {@link DisplayMode#HOME} at most
 * HOME_ROWS rows are shown.
 */
public class RecentMusicAdapter extends RecyclerView.Adapter<RecentMusicAdapter.RecentViewHolder> {
    /**
     * With 8 history entries, HOME mode shows 5 rows and LIST mode shows all 8.
     */
    private static final int HOME_ROWS = 5;

    /**
     * Kept by reference rather than copied, so the caller's list and the adapter's rows share the
     * same data.
     */
    private List<RecentMusic> items;
    private final DisplayMode mode;
    private OnItemClickListener listener = null;

    public RecentMusicAdapter(List<RecentMusic> items, DisplayMode mode) {
        this.items = items;
        this.mode = mode;
    }

    public RecentMusic getItem(int position) {
        // Indexes the full list, so in HOME mode positions past the cap can still be read here.
        return items.get(position);
    }

    public void setItems(List<RecentMusic> items) {
        this.items = items;
        // notifyDataSetChanged rebinds every visible row, because no finer-grained change is
        // reported.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_music, parent, false);
        return new RecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, int position) {
        RecentMusic item = items.get(position);
        // Loading through the application context ties the request to the app's lifecycle rather
        // than to the hosting screen's.
        Glide.with(App.getInstance())
                .load(item.getThumbnailImageUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(holder.artworkView);
        holder.titleView.setText(item.getTitle());
        holder.durationView.setText(item.getDuration());
    }

    @Override
    public int getItemCount() {
        // Math.min keeps HOME mode from overrunning a list shorter than five entries.
        return mode == DisplayMode.HOME ? Math.min(items.size(), HOME_ROWS) : items.size();
    }

    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public ImageView artworkView;
        public TextView titleView;
        public TextView durationView;

        public RecentViewHolder(View itemView) {
            super(itemView);
            artworkView = itemView.findViewById(R.id.recent_music_artwork);
            titleView = itemView.findViewById(R.id.recent_music_title);
            durationView = itemView.findViewById(R.id.duration);
            // Set once when the holder is created; when the holder is rebound to another row, this
            // listener stays in place.
            itemView.setOnClickListener(v -> handleClick(v));
        }

        private void handleClick(View v) {
            // The position is read when tapped; a row awaiting layout reports NO_POSITION and the
            // tap is dropped.
            int position = getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
