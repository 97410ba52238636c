/*
 * Lists Favorite entries with artwork, title and duration, and reports taps to an optional
 * OnItemClickListener as a view and a position. Each holder installs its click handler once, when
 * created, and reads both the listener and its position at tap time, so a listener set later still
 * receives clicks. setTracks swaps in a new list and redraws every row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;

import entity.Favorite;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackViewHolder> {

    private OnItemClickListener listener = null;
    private List<Favorite> tracks;

    public TrackAdapter(List<Favorite> tracks) {
        this.tracks = tracks;
    }

    /**
     * Returns the list the adapter holds, not a copy, so changes made to it show only after the
     * adapter is notified.
     */
    public List<Favorite> getTracks() {
        return tracks;
    }


    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_track_list, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }


    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        if (tracks == null) return;

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.bg_artwork_placeholder)
                .error(R.drawable.bg_artwork_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        RequestOptions roundedCorners = RequestOptions.bitmapTransform(new RoundedCorners(15));


        // Artwork uses the same placeholder, error, caching and 15-pixel rounded-corner options as
        // the other adapters, with the application as Glide's context.
        Glide.with(App.getInstance())
                .load(tracks.get(position).getImageUrl())
                .apply(options)
                .apply(roundedCorners)
                .into(holder.imageView);

        holder.titleView.setText(String.format("%s", tracks.get(position).getTitle()));
        holder.durationView.setText(tracks.get(position).getDuration());
    }


    /**
     * Keeps the passed list itself rather than copying it, so later changes to that list are seen
     * by the adapter.
     */
    public void setTracks(List<Favorite> tracks) {
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }





    public class TrackViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView durationView;

        public TrackViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.style_list_image);
            titleView = itemView.findViewById(R.id.style_list_title);
            durationView = itemView.findViewById(R.id.duration);
            // Set once per holder rather than on each bind, since the handler looks up the
            // position when tapped.
            itemView.setOnClickListener(v -> handleClick(v));
        }

        private void handleClick(View v) {
            if (listener != null) {
                int position = getBindingAdapterPosition();
                // Taps on a row that no longer has an adapter position are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
