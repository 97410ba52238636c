/*
 * Feeds a RecyclerView with a mixed list of albums and native ads, plus an optional loading row at
 * the end. Album and NativeAd objects share one list; getItemViewType picks a row kind from the
 * position and the entry's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills album rows through Glide and ad rows through populateNativeAdView.
 * showLoading appends a blank Album and sets hasLoadingFooter so the last position renders as a
 * loading bar, and hideLoading clears the flag and drops that last entry. Album taps go to
 * whatever listener setListener stored.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

public class ThemeAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds both Album and NativeAd entries, told apart by class in getItemViewType; while the
     * footer is on, the last slot is a blank placeholder Album.
     */
    private final List<Object> items = new ArrayList();
    /**
     * Whether the last item is a placeholder shown as a loading bar.
     */
    private boolean hasLoadingFooter = false;

    private AlbumClickListener listener;

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding rows;
     * TYPE_ITEM also catches unknown codes in onCreateViewHolder.
     */
    private static final int TYPE_LOADING_BAR = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_ITEM = 0;


    /**
     * Neither argument is kept, so the adapter starts empty and with no click listener.
     */
    public ThemeAlbumAdapter(Context context, FragmentActivity activity) {
    }

    @NonNull
    private RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_theme_album, parent, false);
        return new ItemViewHolder(view);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView artwork;
        public TextView title;
        public TextView duration;

        public ItemViewHolder(View view) {
            super(view);
            artwork = view.findViewById(R.id.theme_album_artwork);
            title = view.findViewById(R.id.theme_album_title);
            duration = view.findViewById(R.id.duration);
            TextView locked = view.findViewById(R.id.ads_lock);
        }

    }
    public class AdViewHolder extends RecyclerView.ViewHolder {

        private NativeAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);

            // The media view pins content to the top-left and must be registered before
            // setNativeAd so the ad's media has somewhere to render.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_START);
            adView.setMediaView(mediaView);

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            // populateNativeAdView reads these views back and casts them to TextView, Button and
            // ImageView, so the layout ids must have those types.
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));

        }

        public NativeAdView getAdView() {
            return adView;
        }
    }

    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
    // Add an album to the end of the list
    public void addItem(Album item) {
        items.add(item);
        // The new entry is always the last one, e.g. with 3 entries it lands at index 3, which is
        // size minus one after adding.
        notifyItemInserted(items.size() - 1);
    }

    public void addItemAt(Integer index, Object item) {
        // Only indexes that already hold an entry are accepted: with 5 entries, index 5 or more
        // returns at once, so this cannot append; entries from index onward shift one place later.
        if (index > items.size() - 1) {
            return;
        }
        items.add(index, item);
    }

    // Add a list of albums to the end of the list
    public void addItems(List<Album> albumList) {
        for (Album album : albumList) {
            // Each album goes through addItem, so every insertion is notified one by one.
            addItem(album);
        }
    }

    public void showLoading() {
        hasLoadingFooter = true;
        // The blank Album is never bound as an album row while the flag is set, because
        // getItemViewType reports the last position as the loading bar.
        addItem(new Album());
    }

    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The footer check runs before the class check, so with 10 entries and the flag set,
        // position 9 is a loading bar whatever it holds.
        if (position == items.size() - 1 && hasLoadingFooter) {
            return TYPE_LOADING_BAR;
        }  else if (item instanceof NativeAd) {
            return TYPE_AD;
        }else {
            return TYPE_ITEM;
        }
    }

    public void hideLoading() {
        // On an empty list it returns before clearing the flag.
        if (items.size() <= 0) {
            return;
        }

        hasLoadingFooter = false;
        int position = items.size() - 1;
        Object item = getItem(position);

        // Any non-null last entry is removed, so this relies on a preceding showLoading having put
        // the placeholder there.
        if (item != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Forwards the tapped album through onAlbumClick. Does nothing until setListener is called.
     */
    private void onItemClick( Album album, View v) {
        if (listener != null) {
            listener.onAlbumClick(album);
        }
    }

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the type recorded on the holder when it was created, which came from
        // getItemViewType for this position.
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case TYPE_ITEM:
                Album album = (Album) items.get(position);
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                // Album rows expect getThemeAlbumImage to be non-null.
                String artworkUrl = album.getThemeAlbumImage().getImagePath();
                // The same placeholder drawable covers both loading and a failed load;
                // DiskCacheStrategy.ALL caches both the source and the transformed image.
                RequestOptions requestOptions =  (new RequestOptions()).placeholder( R.drawable.bg_artwork_placeholder).error(R.drawable.bg_artwork_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
                // RoundedCorners takes its radius in pixels, here 15.
                RequestOptions cropTransform = RequestOptions.bitmapTransform(new RoundedCorners(15));



                // Glide is bound to the application instance, so the request is not tied to an
                // activity or fragment lifecycle.
                com.bumptech.glide.Glide.with(App.getInstance())
                        .load(artworkUrl)
                        .apply(requestOptions)
                        .apply(cropTransform)
                        .into(holder.artwork);

                holder.title.setText(String.format("%s", album.getTitle()));
                holder.duration.setText(album.getDuration());
                // The lambda captures the album bound now; a recycled holder gets a fresh listener
                // on its next bind.
                holder.itemView.setOnClickListener(v -> onItemClick(album, v));
                break;

            case TYPE_AD:
                NativeAd nativeAd = (NativeAd) items.get(position);
                populateNativeAdView(nativeAd, ((AdViewHolder) viewHolder).getAdView());
                break;
            // Loading rows carry no data, so nothing is bound.
            default:
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LOADING_BAR:
                View view = inflater.inflate(R.layout.loading_bar, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
            case TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_theme_native_ads, parent, false);
                // Returns at once instead of falling through to the shared return below.
                return new AdViewHolder(adView);
            case TYPE_ITEM:
            // Any unrecognised type falls back to an album row.
            default:
                viewHolder = createItemViewHolder(parent, inflater);
                break;
        }
        return viewHolder;
    }
    /**
     * Fills the views registered in AdViewHolder with this ad's text and icon, then hands the ad
     * to the view so the SDK can track it.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Hide the icon view when the ad has no icon.
        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            // INVISIBLE keeps the icon's space in the layout, so rows with and without icons stay
            // aligned.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }
}
