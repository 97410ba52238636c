/*
 * Shows a paged list of albums behind a skeleton placeholder, loads more pages when the scroll
 * view reports its end, and mixes native ads into the list. Each page request runs on an io thread
 * and delivers on the main thread, where its albums go into the adapter. After each page, a batch
 * of up to four native ads is requested, and once the loader stops loading, the ads received are
 * spread through the list at a fixed spacing. The loading and loadedAll flags and currentPage gate
 * paging, while insertIndex, adInterval and nextAdIndex carry ad placement from one batch to the
 * next. All requests share one CompositeDisposable, which a new view clears and onDestroy
 * disposes.
 */
package app.fragment;

import base.BaseFragment;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ThemeAlbumAdapter;
import app.main.AlbumClickListener;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.widget.CustomScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import music.model.AlbumResultT;

import app.scheduler.MainThreadScheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import api.AlbumsEndpoint;
import api.ApiClient;

public class ThemeAlbumsFragment extends BaseFragment {

    AlbumClickListener albumListener;
    CustomScrollView scrollView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SkeletonScreen skeletonScreen;
    private ThemeAlbumAdapter adapter;
    private View rootView;

    /**
     * loading is true while a next-page request is pending; loadedAll is set once the last page
     * has arrived. Both stop loadNextPageIfNeeded.
     */
    private boolean loading = false;
    private boolean loadedAll = false;

    private int totalPages = 1;
    private int currentPage = 1;

    private CompositeDisposable disposableBag = new CompositeDisposable();

    private AdLoader adLoader;

    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * insertIndex is the adapter position of the last ad placed, adInterval is the spacing set by
     * the first batch, and nextAdIndex is the first entry of nativeAds not yet placed.
     */
    private Integer insertIndex = 0;
    private int adInterval = 0;
    private int nextAdIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assignment compiles only because BaseFragment is an AlbumClickListener, so clicks
        // from the adapter come back to this fragment.
        albumListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("ThemeAlbumsFragment", "onCreateView called ");

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_theme_albums, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scrollView = rootView.findViewById(R.id.scrollview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ThemeAlbumAdapter(getContext(),getActivity());
        adapter.setListener(albumListener);

        recyclerView.setAdapter(adapter);

        // The placeholder rows stay until the first page succeeds.
        skeletonScreen = Skeleton.bind(recyclerView).adapter(adapter)
                .load(R.layout.item_skeleton_theme_albums)
                .show();

        scrollView.setScrollEndingListener(() -> loadNextPageIfNeeded());

        // A new view starts again from the first page, without the old view's requests and ads.
        disposableBag.clear();
        loading = false;
        loadedAll = false;
        totalPages = 1;
        currentPage = 1;
        // nativeAds is a field that outlives the view, so its ads are destroyed before the list is
        // emptied.
        for (NativeAd ad : nativeAds) ad.destroy();
        nativeAds.clear();
        insertIndex = 0;
        adInterval = 0;
        nextAdIndex = 0;
        loadFirstPage();

        return rootView;
    }

    @Override
    public void onDestroy() {
        Log.d("ThemeAlbumsFragment", "onDestroy called ");
        super.onDestroy();
        if (!disposableBag.isDisposed())
            disposableBag.dispose();
        for (NativeAd ad : nativeAds) ad.destroy();
    }

    @Override
    public void onResume() {
        Log.d("ThemeAlbumsFragment", "onResume called ");
        super.onResume();
        currentFragment = this;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("ThemeAlbumsFragment", "setUserVisibleHint called "+isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            currentFragment = this;
            refreshAdapter();
        }
    }

    public void refreshAdapter() {
        // Before the view exists there is no adapter to refresh.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Fetches whatever currentPage holds, which is 1 after onCreateView. A retry calls this again
     * with the same value.
     */
    private void loadFirstPage() {
        Log.d("ThemeAlbumsFragment", "loadFirstPage: ");
        Disposable subscription = ApiClient.getClient().create(AlbumsEndpoint.class)
                .getAlbums(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe(
                        this::onFirstPageLoaded,
                        this::showFirstPageError
                );
        disposableBag.add(subscription);
    }

    private void onFirstPageLoaded(AlbumResultT albumResult) {
        adapter.addItems(albumResult.getAlbums());
        loadNativeAd();
        totalPages = albumResult.getTotalPages();
        // With currentPage 1, this reduces to totalPages > 1. A total of 3 shows the loading row,
        // while a total of 1 marks everything loaded.
        if (currentPage <= totalPages && totalPages > 1)
            adapter.showLoading();
        else
            loadedAll = true;

        // On error the skeleton stays visible, and the snackbar below offers the retry.
        skeletonScreen.hide();
    }

    private void showFirstPageError(Throwable throwable) {
        // An indefinite snackbar stays until its Retry action or a dismissal.
        Snackbar.make(
                getActivity().findViewById(R.id.main_layout),
                R.string.msg_load_failed_albums,
                Snackbar.LENGTH_INDEFINITE
        ).setAction(
                R.string.btn_retry,
                this::onRetryFirstPage
        ).show();
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    private void onRetryFirstPage(View view) {
        loadFirstPage();
    }

    private void loadNextPageIfNeeded() {
        // Scroll-end can fire many times. The loading flag keeps one request pending at a time.
        if (loading || loadedAll)
            return;
        loading = true;
        // The page is advanced before the request, so loadNextPage fetches the new page: from 1 to
        // 2 on the first scroll-end.
        currentPage++;
        loadNextPage();
    }

    private void loadNextPage() {
        Log.d("ThemeAlbumsFragment", "loadNextPage: "+currentPage);
        Disposable subscription = ApiClient.getClient().create(AlbumsEndpoint.class)
                .getAlbums(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe(
                        this::onNextPageLoaded,
                        this::showNextPageError
                );
        disposableBag.add(subscription);
    }

    private void onNextPageLoaded(AlbumResultT albumResult) {
        // Removes the loading row shown by showLoading before the new albums are added.
        adapter.hideLoading();
        loading = false;
        // Add result to adapter
        if (albumResult != null && albumResult.getAlbums() != null)
            adapter.addItems(albumResult.getAlbums());

        loadNativeAd();

        // The page count of this response decides whether more pages follow.
        totalPages = albumResult.getTotalPages();
        // The test is strict here: after page 3 of 3, loadedAll becomes true and scroll-end stops
        // loading.
        if (currentPage < totalPages) {
            adapter.showLoading();
            refreshAdapter();
        } else
            loadedAll = true;

    }

    /**
     * loading stays true after a failure, so scroll-end does nothing until a retry succeeds.
     */
    private void showNextPageError(Throwable throwable) {
        Snackbar.make(
                getActivity().findViewById(R.id.main_layout),
                R.string.msg_load_failed_albums, Snackbar.LENGTH_INDEFINITE
        ).setAction(
                R.string.btn_retry,
                this::onRetryNextPage
        ).show();
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * currentPage was not advanced again, so the failed page itself is requested.
     */
    private void onRetryNextPage(View view) {
        loadNextPage();
    }

    /**
     * Each call builds a new AdLoader into the field and asks for a batch of ads. Every ad
     * received goes to addNativeAd. Placement starts when the loader reports it is no longer
     * loading, either after the last ad or after a failure.
     */
    private void loadNativeAd() {

        String adUnitId = getString(R.string.admob_native_unit_id);
        adLoader = new AdLoader.Builder(getActivity(), adUnitId)
                .forNativeAd(nativeAd -> addNativeAd(nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        int adCount = 4;
        adLoader.loadAds(adRequest, adCount);
    }

    /**
     * Ads from every batch pile up in this list. nextAdIndex marks where the unplaced ones start.
     */
    private void addNativeAd(NativeAd nativeAd) {
        nativeAds.add(nativeAd);
        if (!adLoader.isLoading()) {
            insertAdsInMenuItems();
        }
    }

    private void insertAdsInMenuItems() {
        if (nativeAds.size() <= 0) {
            return;
        }
        Log.d("ThemeAlbumsFragment", "insertAdsInMenuItems item size:"+adapter.getItemCount()+ " ad size:"+nativeAds.size());

        // The spacing is set only on the first batch, as rows divided by ads. With 20 rows and 4
        // ads it is 5.
        if(adInterval==0)
            adInterval = adapter.getItemCount() / nativeAds.size();
        int indexOfAds=nextAdIndex;

        // Ads that would land past the end wait for the next page's batch.
        while (indexOfAds<nativeAds.size() && insertIndex + adInterval < adapter.getItemCount()) {
            insertIndex += adInterval;

            NativeAd ad = nativeAds.get(indexOfAds);

            Log.d("ThemeAlbumsFragment", "insertAdsInMenuItems index:"+insertIndex+ " offset:"+adInterval+" indexOfAds:"+indexOfAds);
            adapter.addItemAt(insertIndex, ad);

            // After the first ad the spacing grows by one, so the ad's own row is counted. With 20
            // rows: the first ad goes at 5, leaving albums 0 to 4 before it, and the spacing
            // becomes 6. The next ads go at 11 and 17, each with five albums between. The fourth
            // ad would need 23, which is not below the row count, so it waits.
            if(insertIndex==adInterval) {
                ++adInterval;
            }

            ++indexOfAds;
        }


        // Remembers which ads are already placed, so the next batch adds the rest after the last
        // insertIndex.
        nextAdIndex = indexOfAds;

        refreshAdapter();
    }
}
