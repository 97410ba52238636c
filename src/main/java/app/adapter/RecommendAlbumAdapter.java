/*
 * Shows tracks with cover art, title and duration, and passes the clicked Track to an optional
 * TrackClickListener. A mode value chosen at construction enables, when it is 1, a badge for
 * recent releases, worked out by comparing each bound track's release date with the current time.
 * A null entry in the list still gets a row with empty text, and clicks on it are ignored.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;

import app.main.TrackClickListener;

import music.model.Track;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendAlbumAdapter extends RecyclerView.Adapter<RecommendAlbumAdapter.RecommendViewHolder> {

    private List<Track> tracks;
    /**
     * Display mode: only 1 changes behaviour, by enabling the new-release badge; the layout is the
     * same in every mode.
     */
    private int viewType;
    private TrackClickListener listener;


    public RecommendAlbumAdapter(List<Track> tracks, int viewType) {
        this.tracks = tracks;
        this.viewType = viewType;
    }

    /**
     * Skips the call when no listener is set or the entry at that index is null.
     */
    private void onTrackClick(final int position, View view) {
        if (listener != null && tracks.get(position) != null) {
            listener.onTrackClick(tracks.get(position));
        }
    }


    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both branches inflate item_recommend_albums, so the mode does not change the row layout;
        // the field is checked here, not the viewType parameter.
        View view = this.viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_albums, parent, false) :
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_albums, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {

        Track track = tracks.get(position);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.bg_artwork_placeholder)
                .error(R.drawable.bg_artwork_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        RequestOptions roundedCorners = RequestOptions.bitmapTransform(new RoundedCorners(15));

        // Stays empty when the track or its cover image is missing, so no path is read from a null
        // object.
        String imageUrl = "";

        if (track != null && track.getCoverImage() != null) {
            imageUrl = track.getCoverImage().getImagePath();
        }

        Glide.with(App.getInstance())
                .load(imageUrl)
                .apply(options)
                .apply(roundedCorners)
                .into(holder.imageView);

        holder.nameView.setText(track != null ? String.format("%s", track.getTitle()) : "");
        // In other modes, or without a track, newReleaseView keeps whatever visibility its layout
        // gives it.
        if (viewType == 1 && track != null) {

            // Mark releases from the last seven days as new
            Date date = new Date();
            long diff = date.getTime() - tracks.get(position).getReleaseDate().getTime();
            // Whole days, truncated. A release 36 hours ago gives 1 and counts as new, while one 8
            // days ago gives 8 and hides the badge. A release date less than a day in the future
            // truncates to 0 and also counts as new.
            long day = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            if (day >= 0 && day <= 7) {
                holder.newReleaseView.setVisibility(View.VISIBLE);
            }else {
                holder.newReleaseView.setVisibility(View.GONE);

            }

        }

        // Captures the position at bind time, and the listener receives the Track at that index in
        // tracks.
        holder.itemView.setOnClickListener(v -> {
            onTrackClick(position, v);
        });

        // Empty duration for a null entry, matching the empty title above.
        holder.durationView.setText(track != null ? track.getDuration() : "");
    }

    public void setListener(TrackClickListener listener) {
        this.listener = listener;
    }



    /**
     * newReleaseView is only changed in mode 1.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, newReleaseView;
        TextView durationView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name);
            durationView = itemView.findViewById(R.id.duration);
            newReleaseView = itemView.findViewById(R.id.tv_new_release);
        }
    }
}
