/*
 * Shows a mixed list of albums and native ads in a RecyclerView, where the entries list decides
 * both the row count and which rows are ads. getItemViewType marks each NativeAd entry as type 1
 * and everything else as type 0. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either loads an album's artwork and text or fills the ad's views. A separate
 * mode value given at construction picks which album fields are shown and which click handler
 * runs, and both handlers forward the album to the listener set through setListener, if there is
 * one.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;

import app.main.AlbumClickListener;

import music.model.Album;

import java.util.List;

public class HomeAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Album> items;
    /**
     * Display mode for album rows, not a RecyclerView view type: 0 shows title, first tag and
     * duration, 1 shows only the title, and any other value binds only the artwork.
     */
    private int viewType;
    private AlbumClickListener listener;
    /**
     * Rows actually displayed, in display order: Album and NativeAd objects mixed, where any entry
     * that is not a NativeAd is cast to Album when bound.
     */
    private final List<Object> entries;


    public HomeAlbumAdapter(List<Album> albumList, int type, FragmentActivity activity, List<Object> entries) {
        items = albumList;
        viewType = type;
        this.entries = entries;

    }

    /**
     * Used for rows in mode 1; like onAlbumClick it only forwards the album to the listener and
     * ignores the clicked view.
     */
    private void onPlaylistClick(Album album, View view) {
        if (listener != null) listener.onAlbumClick(album);
    }

    private void onAlbumClick(Album album, View view) {
        if (listener != null) listener.onAlbumClick(album);
    }


    /**
     * Relies on the headline, call-to-action and icon views registered in NativeAdViewHolder's
     * constructor, casting each to the widget type it fills.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        NativeAd.Image icon = nativeAd.getIcon();


        // An ad without an icon hides the icon view instead of leaving a previous ad's icon
        // showing in a reused row.
        if (icon == null) {

            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            // Set back to visible because a recycled view may have been hidden by an earlier ad
            // without an icon.
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Attaches the ad only after its asset views have been filled.
        adView.setNativeAd(nativeAd);

    }


    /**
     * Inserts before an existing entry only, so index must be between 0 and size - 1. With 3
     * entries, index 2 inserts and index 3 returns, and nothing can be added to an empty list. No
     * notify call is made here.
     */
    public void insertItem(Integer index, Object object) {
        if (index > entries.size() - 1) return;

        entries.add(index, object);


    }

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;

    }


    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the ad row and 0 the album row; onCreateViewHolder and onBindViewHolder both
        // branch on these two values.
        return entries.get(position) instanceof NativeAd ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != 1) {
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            Album album = (Album) entries.get(position);


            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.bg_artwork_placeholder)
                    .error(R.drawable.bg_artwork_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Rounds the loaded bitmap's corners with a 15-pixel radius, on top of the
            // placeholder, error and caching options above.
            RequestOptions roundedCorners = RequestOptions.bitmapTransform(new RoundedCorners(15));

            // Uses the application instance as Glide's context, so the request is not tied to a
            // particular screen's lifecycle.
            Glide.with(App.getInstance())
                    .load(album.getThemeAlbumImage().getImagePath())
                    .apply(options)
                    .apply(roundedCorners)
                    .into(viewHolder.imageView);

            if (viewType == 0) {
                viewHolder.nameView.setText(String.format("%s", album.getTitle()));
                // Only the first tag is shown; an album without tags shows none.
                if (album.getTags().size() > 0) {
                    viewHolder.tagView.setText(String.format("#%s", album.getTags().get(0).getTagName()));
                } else {
                    viewHolder.tagView.setText("");
                }
                viewHolder.itemView.setOnClickListener(v -> {
                    onAlbumClick(album, v);
                });
                viewHolder.durationView.setText(album.getDuration());


            } else if (viewType == 1) {
                viewHolder.nameView.setText(String.format("%s", album.getTitle()));
                viewHolder.itemView.setOnClickListener(v -> {
                    onPlaylistClick(album, v);
                });


            }

        } else {
            NativeAdViewHolder viewHolder = (NativeAdViewHolder) holder;
            NativeAd nativeAd = (NativeAd) entries.get(position);
            bindNativeAd(nativeAd, viewHolder.getAdView());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        // The viewType parameter here is the row type from getItemViewType, and it shadows the
        // display-mode field of the same name.
        if (viewType != 1) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_home_albums, parent, false);
            return new AlbumViewHolder(view);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.layout_home_native_ads, parent, false);
            return new NativeAdViewHolder(view);
        }
    }


    /**
     * Holds the artwork, title, duration and tag views of item_home_albums; which of them get
     * filled depends on the display mode.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView durationView;
        TextView tagView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name);
            durationView = itemView.findViewById(R.id.duration);
            ImageView cardPlayBtn= itemView.findViewById(R.id.cardview_btn_play);
            TextView recommendPlayListTv= itemView.findViewById(R.id.tv_recommended_album_ad);
            tagView= itemView.findViewById(R.id.tag_name);

        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;


        /**
         * Registers the media, headline, call-to-action and icon views with the NativeAdView once
         * per holder, so bindNativeAd only has to fill them for each ad.
         */
        public NativeAdViewHolder(View view) {
            super(view);


            adView = view.findViewById(R.id.ad_view);


            MediaView mediaView = adView.findViewById(R.id.ad_media);


            // Whenever the media view gets an ImageView child, that image is set to adjust its
            // bounds so it keeps its aspect ratio; removals need no handling.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {

                    if (child instanceof ImageView) {

                        ImageView imageView = (ImageView) child;
                        imageView.setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });


            adView.setMediaView(mediaView);

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }
}
