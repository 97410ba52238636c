/*
 * Feeds a RecyclerView with tracks plus an optional loading row at the end, following the same
 * pattern as the album adapter without ads. showLoading appends a blank Track and sets
 * hasLoadingFooter so getItemViewType reports the last position as a loading bar; hideLoading
 * clears the flag and drops the last entry. clear empties the list one notified removal at a time
 * through removeTrack, and taps are forwarded to the listener set with setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;

import app.main.TrackClickListener;
import music.model.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Track> tracks = new ArrayList<>();
    /**
     * Whether the last item is a placeholder shown as a loading bar.
     */
    private boolean hasLoadingFooter = false;

    private static final int TYPE_LOADING_BAR = 1;
    private static final int TYPE_ITEM = 0;

    /**
     * Package-private, so setListener is not the only way to assign it; a null listener makes taps
     * do nothing.
     */
    TrackClickListener listener;

    /**
     * The context is not kept.
     */
    public TrackListAdapter(Context context) {
    }

    @NonNull
    private RecyclerView.ViewHolder createTrackViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_track_list, parent, false);
        return new TrackViewHolder(view);
    }
    public class TrackViewHolder extends RecyclerView.ViewHolder {
        public ImageView artwork;
        public TextView title;
        public TextView duration;

        public TrackViewHolder(View view) {
            super(view);
            artwork = view.findViewById(R.id.style_list_image);
            title = view.findViewById(R.id.style_list_title);
            duration = view.findViewById(R.id.duration);
        }

    }


    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
    // Add a track to the end of the list
    public void addTrack(Track item) {
        tracks.add(item);
        // Notifies the position of the new last entry, e.g. with 4 tracks it is index 4.
        notifyItemInserted(tracks.size() - 1);
    }

    // Add a list of tracks to the end of the list
    public void addTracks(List<Track> trackList) {
        for (Track track : trackList) {
            addTrack(track);
        }
    }

    public void showLoading() {
        hasLoadingFooter = true;
        // The blank Track stays a loading row only while the flag is set; hideLoading removes it.
        addTrack(new Track());
    }

    public void clear() {
        // The flag is cleared first so the rows left during the loop are typed as tracks, not a
        // footer.
        hasLoadingFooter = false;
        // getItemCount is re-read after each pass, and removing index 0 each time shrinks it until
        // 0; with 3 tracks the loop runs 3 times, sending 3 removal notices at position 0.
        for (int i = getItemCount(); i > 0; i=getItemCount()) {
            removeTrack(getTrack(0));
        }
    }

    public Track getTrack(int position) {
        return tracks.get(position);
    }


    @Override
    public int getItemCount() {
        return null != tracks ? tracks.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position is a track except the last one while the footer is on, e.g. with 8
        // entries and the flag set only position 7 is a loading bar.
        if (position != tracks.size() - 1 || !hasLoadingFooter) {
            return TYPE_ITEM;
        } else {
            return TYPE_LOADING_BAR;
        }
    }

    public void removeTrack(Track track) {
        // indexOf matches by equals and finds the first match, so only that one entry is removed;
        // an absent track gives -1 and nothing changes.
        int position = tracks.indexOf(track);
        if (position > -1) {
            tracks.remove(position);
            notifyItemRemoved(position);

        }
    }
    public void hideLoading() {
        // With no entries it returns before clearing the flag.
        if (tracks.size() <= 0) {
            return;
        }

        hasLoadingFooter = false;
        int position = tracks.size() - 1;
        Track track = getTrack(position);

        // Whatever non-null entry is last gets removed, so this expects a showLoading beforehand.
        if (track != null) {
            tracks.remove(position);
            notifyItemRemoved(position);
        }
    }

    private void onTrackClick( Track track, View v) {
        if (listener != null) {
            listener.onTrackClick(track);
        }
    }

    public void setListener(TrackClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Unlike the album adapter, the type is recomputed from the position here, so a loading
        // row is skipped even if its holder type is stale.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            Track item = tracks.get(position);
            TrackViewHolder holder = (TrackViewHolder) viewHolder;
            // A missing cover image yields an empty path instead of dereferencing null, and the
            // placeholder and error drawables below cover the missing picture.
            String artworkUrl = (item != null && item.getCoverImage() != null) ? item.getCoverImage().getImagePath() : "";
            RequestOptions requestOptions =  (new RequestOptions()).placeholder( R.drawable.bg_artwork_placeholder).error(R.drawable.bg_artwork_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
            // RoundedCorners takes its radius in pixels, here 15.
            RequestOptions cropTransform = RequestOptions.bitmapTransform(new RoundedCorners(15));
            com.bumptech.glide.Glide.with(App.getInstance())
                    .load(artworkUrl)
                    .apply(requestOptions)
                    .apply(cropTransform)
                    .into(holder.artwork);
            holder.title.setText(String.format("%s", item.getTitle()));
            holder.duration.setText(item.getDuration());
            // Captures the track bound now; rebinding a recycled holder replaces the listener.
            holder.itemView.setOnClickListener(v -> onTrackClick(item, v));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = createTrackViewHolder(parent, inflater);
                break;
            case TYPE_LOADING_BAR:
                View view = inflater.inflate(R.layout.loading_bar, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
        }
        return viewHolder;
    }


}
