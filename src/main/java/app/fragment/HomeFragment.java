/*
 * Builds the home screen from one home request whose result drives setup of the new-album row, the
 * recommended-album row with native ads mixed in, the lounge radio list, tag chips with tag
 * sections, and the recently played list. Each section makes its own request on the io scheduler
 * and handles the result on the main scheduler, and every subscription goes into one
 * CompositeDisposable. Section setup finds its views through root, so root must be set before the
 * home request starts. Tapping a radio channel first tries an interstitial; playback then starts
 * at once or when the ad closes. Failures show an indefinite snackbar, and most offer a retry that
 * repeats only the failed request.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeAlbumAdapter;
import app.adapter.LoungeRadioAdapter;
import app.adapter.RecommendAlbumAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import api.ApiClient;
import api.RadioApi;
import api.TrackApi;
import base.BaseFragment;
import io.reactivex.schedulers.Schedulers;
import app.core.FragmentNavigator;
import app.databinding.HomeFragmentBinding;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.main.AlbumClickListener;
import app.main.AdsManager;
import app.main.PlaylistManager;
import app.main.TrackClickListener;
import app.main.MediaServiceConnector;
import app.recent.DisplayMode;
import app.recent.RecentMusicViewModel;
import app.recent.RecentMusicAdapter;
import app.scheduler.MainThreadScheduler;
import listener.ClickListener;

import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.RadioChannel;
import com.renravo.relaxradio.data.TrackData;
import com.renravo.relaxradio.ui.activity.MainActivity;

import music.model.Album;
import music.model.Home;
import music.model.Tag;
import music.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    /**
     * Holds every network subscription so that onDestroyView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Loader for the current native-ad batch; its callbacks check isLoading to tell whether the
     * whole batch has finished.
     */
    private AdLoader adLoader;
    /**
     * Null from onDestroyView until the next onCreateView inflates a new layout.
     */
    private HomeFragmentBinding binding;
    /**
     * Root of the inflated layout; the section setup methods and addTagSection look up their views
     * through it.
     */
    protected View root;
    /**
     * Chip tags from the home response, shuffled in place by setupTags.
     */
    private List<Tag> tags;
    /**
     * Home response; only its first element is ever read.
     */
    private List<Home> recommendations;
    private HomeAlbumAdapter albumAdapter;
    private LoungeRadioAdapter radioAdapter;
    private RecentMusicViewModel recentViewModel;
    private TrackClickListener trackListener;
    private AlbumClickListener albumListener;
    /**
     * Position of the most recently inserted ad in the album adapter. It keeps growing across
     * insertAds calls until the next ad batch starts.
     */
    private Integer menuIndex = 0;
    /**
     * Gap between ads for the current batch; 0 means it has not been computed yet and makes
     * insertAds derive it from the item and ad counts.
     */
    private int adOffset = 0;
    /**
     * Index in nativeAds of the first ad not yet inserted, so a later insertAds call places only
     * ads that arrived since the previous one.
     */
    private int nextAdIndex = 0;
    /**
     * Albums handed to HomeAlbumAdapter together with albumList.
     */
    private List<Object> menuItems = new ArrayList<>();
    /**
     * Ads of the current batch; destroyed when a new batch starts and when the fragment is
     * destroyed.
     */
    private List<NativeAd> nativeAds = new ArrayList<NativeAd>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called");
        // The fragment itself serves as both click listeners, which the adapters receive in the
        // setup methods.
        trackListener = this;
        albumListener = this;
        recentViewModel = MainActivity.obtainRecentMusicViewModel(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView called");
        super.onCreateView(inflater, container, savedInstanceState);

        binding = HomeFragmentBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        // Started after root is assigned because every result callback reads root.
        loadHomeData();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike clear in onDestroyView, dispose also makes the container dispose anything added
        // later right away instead of holding it.
        if (!disposables.isDisposed()) disposables.dispose();
        for (NativeAd ad : nativeAds) ad.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view and cancels the requests that would fill it; the next view loads
        // again. setupLoungeRadio reads binding, so it must only run while a view exists.
        disposables.clear();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this fragment in the currentFragment field it inherits from BaseFragment.
        currentFragment = this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Same marking for hosts that report visibility through this hint rather than through
            // onResume.
            currentFragment = this;
        }
    }

    private void loadHomeData() {
        // On failure showLoadError offers a retry that calls this method again and rebuilds every
        // section.
        Disposable disposable = ApiClient.getClient().create(TrackApi.class).getHome()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe(this::onHomeDataLoaded, this::showLoadError);
        disposables.add(disposable);
    }

    private void onHomeDataLoaded(List<Home> home) {
        // Stored first because setupRecommendedAlbums and setupTags read it; the other setup calls
        // do not depend on it.
        recommendations = home;

        // New Tracks
        loadNewAlbums();

        // Album list
        setupRecommendedAlbums();

        // Lounge Radio
        setupLoungeRadio();

        // Tags
        setupTags();

        // Recent music
        setupRecentMusic();

        onViewLoaded(root);
    }

    private void setupRecommendedAlbums() {
        // Album list
        RecyclerView recyclerView = root.findViewById(R.id.recommended_album_recyclerview);

        if (recommendations != null) {
            TextView recommendedAlbumTitle = root.findViewById(R.id.recommended_album_title);
            // Only the first Home entry is used, so the response list must hold at least one
            // element.
            recommendedAlbumTitle.setText(recommendations.get(0).getRecommend_theme_albums_title());
            List<Album> albumList = recommendations.get(0).getRecommend_theme_albums();
            // Shuffles the response list in place; the same list object is then given to the
            // adapter.
            Collections.shuffle(albumList, new Random(System.nanoTime()));
            // A reload replaces the albums of the previous one.
            menuItems.clear();
            menuItems.addAll(albumList);
            // Ads arrive asynchronously after this call returns, and insertAds uses albumAdapter,
            // which is assigned a few lines below in this same call.
            loadNativeAd();
            // One span with horizontal orientation gives a single scrolling row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            albumAdapter = new HomeAlbumAdapter(
                    albumList, 0, getActivity(), menuItems);
            albumAdapter.setListener(albumListener);
            recyclerView.setAdapter(albumAdapter);
            // After a fling, the row settles with the item nearest the center centered.
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            albumAdapter.notifyDataSetChanged();
        }
    }
    
    private void setupLoungeRadio() {
        TextView title = binding.homeRadioTitle;
        title.setText(R.string.home_title_lounge_radio);

        // Live stream list
        RecyclerView liveStreamList = binding.rvHomeLiveStream;

        // specify an adapter
        radioAdapter = new LoungeRadioAdapter(new ArrayList<>());
        radioAdapter.setOnItemClickListener((view, position) -> onRadioClicked(view, position));
        liveStreamList.setItemAnimator(new DefaultItemAnimator());
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveStreamList.setLayoutManager(layoutManager);
        liveStreamList.setAdapter(radioAdapter);

        // A failure goes to showTimeoutError, whose retry runs this whole method again, building a
        // new adapter as well as a new request.
        Disposable disposable = ApiClient.getClient().create(RadioApi.class).getChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe(this::onRadioLoaded, this::showTimeoutError);
        disposables.add(disposable);
    }

    public void reset() {

    }

    private void setupTags() {
        // Without a home response neither chips nor tag sections are built.
        if (recommendations == null) return;

        tags = recommendations.get(0).getRecommend_tags();
        // Shuffles the response list in place, so chip order changes with each load.
        Collections.shuffle(tags, new Random(System.nanoTime()));

        TextView tagsTitle = root.findViewById(R.id.recommended_tags_title);
        tagsTitle.setText(recommendations.get(0).getRecommend_tags_title());
        List<String> tagNames = new ArrayList<>();

        // Display all tags
        ChipGroup chipGroup = root.findViewById(R.id.tagcontainerLayout);
        // Runs once per loaded view, so the chip group starts empty.
        for (Tag tag : tags) {
            Chip chip = new Chip(getContext());
            // Chips show the tag name prefixed with "#", for example "#piano".
            chip.setText("#" + tag.getTagName());
            chip.setCheckable(false);
            chip.setChipBackgroundColorResource(R.color.chipBackgroundColor);
            chip.setChipStrokeColorResource(R.color.chipStrokeColor);
            chip.setChipStrokeWidth(2.0f);
            chip.setOnClickListener(new ClickListener(view -> onTagClicked(tag, view)));
            chipGroup.addView(chip);
        }

        if (root == null) return;

        // Tags with some albums
        List<Tag> displayTags = recommendations.get(0).getDisplay_tags();
        Collections.shuffle(displayTags, new Random(System.nanoTime()));
        for (Tag tag : displayTags) {
            tagNames.add(tag.getTagName());
            Disposable disposable = ApiClient.getClient().create(TrackApi.class).getTagTracks(tag.getTagId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadScheduler.getMainScheduler())
                        .subscribe(tracks -> addTagSection(tag, tracks), error -> showTagsError(tag, error));
            disposables.add(disposable);
        }
    }

    private void setupRecentMusic() {
        TextView recentMusicTitle = root.findViewById(R.id.home_recent_music_title);
        recentMusicTitle.setText(R.string.home_title_recent_music);
        TextView recentMusicMore = root.findViewById(R.id.home_recent_music_more);
        // The title and the "more" link share one listener that opens the full recent music
        // screen.
        ClickListener moreListener = new ClickListener(view -> onRecentMoreClicked(view));
        recentMusicTitle.setOnClickListener(moreListener);
        recentMusicMore.setOnClickListener(moreListener);

        // Recent music list
        RecyclerView recentMusicList = root.findViewById(R.id.rv_home_recent_music);

        // One span with vertical orientation makes the grid behave as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recentMusicList.setLayoutManager(layoutManager);
        recentMusicList.setItemAnimator(new DefaultItemAnimator());
        RecentMusicAdapter recentAdapter = new RecentMusicAdapter(new ArrayList<>(), DisplayMode.HOME);
        // Tied to the view's lifecycle owner, so each new view registers its own observer and the
        // adapter created here only gets updates while its view exists.
        recentViewModel.getRecentRecords().observe(getViewLifecycleOwner(), recentRecords -> updateRecentMusic(recentAdapter, recentMusicTitle, recentRecords));
        recentMusicList.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener((view, position) -> onRecentItemClicked(recentAdapter, view, position));
    }

    /**
     * Replaces the adapter's items with each new record list and hides the title when the list is
     * empty; INVISIBLE keeps the title's space in the layout, and the "more" link stays shown.
     */
    private static void updateRecentMusic(RecentMusicAdapter adapter, TextView title, List recentRecords) {
        adapter.setItems(recentRecords);
        if (recentRecords.size() > 0) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.INVISIBLE);
        }
    }

    private void onRecentItemClicked(RecentMusicAdapter adapter, View view, int position) {
        // Ignores taps that reach an adapter with no items.
        if (adapter.getItemCount() == 0) return;
        List<Integer> ids = new ArrayList<>();
        // Requests only the tapped record's id, so the queue holds whatever tracks the server
        // returns for that one id.
        ids.add(adapter.getItem(position).getId());
        Disposable disposable = ApiClient.getClient().create(TrackApi.class).getTracks(ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.getMainScheduler())
                    .subscribe(this::playRecentTracks, this::showPlayError);
        disposables.add(disposable);
    }

    private void showPlayError(Throwable error) {
        // Unlike the other error handlers, this snackbar has no retry action.
        Snackbar.make(getActivity().findViewById(R.id.main_layout),
        R.string.msg_playing_music_failed, Snackbar.LENGTH_INDEFINITE)
            .show();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    /**
     * Turns the tracks into TrackData, wraps each item as a MediaItem, replaces the media service
     * queue and starts from the first item.
     */
    private void playRecentTracks(List<Track> tracks) {
        playbackHelper.setPlayerTitle(getString(R.string.home_title_recent_music));
        TrackData trackData = new TrackData(tracks);

        // Play selected track
        List<MediaItem> playableTracks = new LinkedList<>();
        List<TrackData.TrackItem> trackItems = trackData.getTrackItems();
        for (TrackData.TrackItem trackItem : trackItems ) {
            playableTracks.add(new MediaItem(trackItem));
        }

        MediaServiceConnector mediaConnector = App.getMediaConnector();
        mediaConnector.setItems(playableTracks,0);
        mediaConnector.setCurrentPosition(0);
        mediaConnector.play(0, false);
    }

    private void onRecentMoreClicked(View view) {
        // Opens the recent music screen in the activity's fragment_container through the parent
        // fragment manager.
        FragmentNavigator navigator = new FragmentNavigator(getParentFragmentManager(), R.id.fragment_container);
        navigator.showFragment("RecentMusicFragment", false);
    }

    /**
     * Places ads at evenly spaced positions. With 12 items and 6 ads the offset is 12 / 6 = 2: the
     * first ad goes to position 2, the offset then grows to 3 because that ad takes a slot, and
     * the rest go to 5, 8, 11, 14 and 17, so two albums sit before each ad. With fewer items than
     * ads the division gives 0, the first ad lands at 0 and the offset becomes 1.
     */
    private void insertAds() {
        // Nothing to place when the whole batch failed.
        if (nativeAds.size() <= 0) {
            return;
        }

        if (adOffset == 0) {
            adOffset = (albumAdapter.getItemCount() / nativeAds.size());
        }
        // Starts from nextAdIndex, so a second call for the same batch adds only ads not yet
        // placed.
        while(nextAdIndex < nativeAds.size()) {
            menuIndex += adOffset;
            Log.d(TAG, "insertAdsInMenuItems index:" + menuIndex + " offset:" + adOffset + " indexOfAds:" + nextAdIndex);
            albumAdapter.insertItem(menuIndex, nativeAds.get(nextAdIndex));
            if (menuIndex == adOffset) {
                adOffset++;
            }
            nextAdIndex++;
        }
        refreshAdapter();
    }

    private void refreshAdapter() {
        albumAdapter.notifyDataSetChanged();
    }

    private void loadNativeAd() {
        String adUnitId = getString(R.string.admob_native_unit_id);
        // A new batch goes into a new adapter, so the old ads are released and the placement
        // starts over.
        for (NativeAd ad : nativeAds) ad.destroy();
        nativeAds.clear();
        menuIndex = 0;
        adOffset = 0;
        nextAdIndex = 0;
        adLoader =
                new AdLoader.Builder(getActivity(), adUnitId)
                        .forNativeAd(
                                nativeAd -> {
                                    nativeAds.add(nativeAd);
                                    // Inserts only when the loader has stopped loading, so ads are
                                    // placed once per batch rather than one at a time.
                                    if (!adLoader.isLoading()) {
                                        insertAds();
                                    }
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                                        // A failed ad still ends the batch, so the ads that did
                                        // load are inserted when no request is pending.
                                        if (!adLoader.isLoading()) {
                                            insertAds();
                                        }
                                    }
                                })
                        .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests up to six native ads in one batch, which become the ads insertAds spreads over
        // the row.
        adLoader.loadAds(adRequest, 6);
    }

    /**
     * The selection is stored in the adapter first because playRadio and interstitialListener read
     * the selected station, not the tapped position.
     */
    private void onRadioClicked(View view, int position) {
        radioAdapter.setSelectedPosition(position);
        RadioChannel channel = radioAdapter.getStation(position);
        playbackHelper.setPlayerTitle(getString(R.string.home_title_lounge_radio));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "Radio Lounge");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, channel.getTitle());
        bundle.putString("channel_type", channel.getChannelType());
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
        // Show ads first
        AdsManager ads = new AdsManager(getActivity());
        ads.setInterstitialListener(interstitialListener);
        // tryShowInterstitial returning false means no interstitial is shown, so playback starts
        // now; otherwise interstitialListener starts it when the ad closes.
        if (!ads.tryShowInterstitial()) {
            playRadio();
        }
    }

    /**
     * Builds the new-track row; the adapter's second argument is 1 here and 0 in tag sections.
     */
    private void setupNewAlbumList(RecyclerView recyclerView, List entries) {
        TextView newTrackTitle = root.findViewById(R.id.new_album_title);
        newTrackTitle.setText(R.string.title_home_new_track);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // specify an adapter
        RecommendAlbumAdapter adapter = new RecommendAlbumAdapter(
            entries, 1);
        adapter.setListener(trackListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadNewAlbums() {
        // The RecyclerView is looked up when the request starts; a retry runs this method again
        // and looks it up afresh.
        RecyclerView newAlbumList = root.findViewById(R.id.new_album_recyclerview);
        Disposable disposable = ApiClient.getClient().create(TrackApi.class).getNewTracks()
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.getMainScheduler())
                    .subscribe(it -> setupNewAlbumList(newAlbumList, it), this::showNewAlbumsError);
        disposables.add(disposable);
    }

    private void onRadioLoaded(List<RadioChannel> result) {
        // Replaces the adapter's station list with the channels from the response.
        radioAdapter.setStations(result);
    }

    private void retryNewAlbums(View view) {
        loadNewAlbums();
    }

    private void showNewAlbumsError(Throwable error) {
        Snackbar.make(getActivity().findViewById(R.id.main_layout),
            R.string.msg_connection_timed_out, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.btn_retry, view -> retryNewAlbums(view))
            .show();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    private void retryRadio(View view) {
        setupLoungeRadio();
    }

    /**
     * The retry rebuilds the whole radio section through setupLoungeRadio.
     */
    private void showTimeoutError(Throwable error) {
        Snackbar.make(getActivity().findViewById(R.id.main_layout),
            R.string.msg_connection_timed_out, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.btn_retry, view -> retryRadio(view))
            .show();

    }

    private void retryTags(Tag tag, View view) {
        // Refetches only the failed section; the chips and the other sections stay.
        Disposable disposable = ApiClient.getClient().create(TrackApi.class).getTagTracks(tag.getTagId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.getMainScheduler())
                    .subscribe(tracks -> addTagSection(tag, tracks), error -> showTagsError(tag, error));
        disposables.add(disposable);
    }

    private void showLoadError(Throwable error) {
        Snackbar.make(getActivity().findViewById(R.id.main_layout),
            R.string.msg_load_failed_page, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.btn_retry, view -> retryHome(view))
            .show();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    private void retryHome(View view) {
        loadHomeData();
    }

    private void showTagsError(Tag tag, Throwable error) {
        Snackbar.make(getActivity().findViewById(R.id.main_layout),
            R.string.msg_load_failed_page, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.btn_retry, view -> retryTags(tag, view))
            .show();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    /**
     * Shuffles the tracks in place, inflates one section without attaching it, wires it, then
     * appends it to the bottom of tag_container, so each call, including a retry, adds exactly one
     * section.
     */
    private void addTagSection(Tag tag, List<Track> tracks) {
        Collections.shuffle(tracks, new Random(System.nanoTime()));

        LinearLayout container = root.findViewById(R.id.tag_container);
        LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tagSection = inflater.inflate(R.layout.home_tag_groups, container, false);

        TextView title = tagSection.findViewById(androidx.media.R.id.title);
        TextView more = tagSection.findViewById(R.id.home_tag_more);
        // Title and "more" share one listener that opens the tag's track list.
        ClickListener moreListener = new ClickListener(view -> onTagMoreClicked(tag, view));
        title.setText(tag.getTagName());
        title.setOnClickListener(moreListener);
        more.setOnClickListener(moreListener);

        RecyclerView recyclerView = tagSection.findViewById(R.id.album_recyclerview);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // specify an adapter
        RecommendAlbumAdapter adapter = new RecommendAlbumAdapter(
            tracks, 0);
        adapter.setListener(trackListener);
        recyclerView.setAdapter(adapter);
        container.addView(tagSection);
    }

    /**
     * Opens the same track list as a chip tap but logs no analytics event.
     */
    private void onTagMoreClicked(Tag tag, View view) {
        int tagId = tag.getTagId();
        String tagName = tag.getTagName();
        ((MainActivity) getActivity()).openTrackList(2,
            tagId, tagName);
    }

    private void onTagClicked(Tag tag, View view) {
        int tagId = tag.getTagId();
        String tagName = tag.getTagName();
        // Open all albums of the tag
        ((MainActivity) getActivity()).openTrackList(2,
            tagId, tagName);
        // Logging:
        Bundle bundle = new Bundle();
        bundle.putInt("tag_id", tagId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, tagName);
        App.getAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    /**
     * Used for channels whose type is not "1": the channel itself becomes the TrackData in player
     * mode 2.
     */
    private void playTrackData(RadioChannel channel) {
        playbackHelper.setPlayerMode(2);
        playbackHelper.setTracks(new TrackData(channel));
        playbackHelper.playPlaylist();
    }

    /**
     * Used for type "1" channels: every fetched track gets the channel's cover image before the
     * list is queued in player mode 1.
     */
    private void onTracksLoaded(RadioChannel channel, List<Track> tracks) {
        playbackHelper.setPlayerMode(1);
        for (Track t : tracks) {
            t.setCoverImage(channel.getCoverImage());
        }
        playbackHelper.setTracks(new TrackData(tracks));
    
        playbackHelper.playPlaylist();
    }

    private void showTrackError(RadioChannel channel, Throwable error) {
        Snackbar.make(getActivity().findViewById(R.id.main_layout), R.string.msg_load_failed_page, Snackbar.LENGTH_INDEFINITE)
             .setAction(R.string.btn_retry, view -> retryPlayTrack(channel, view))
             .show();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    private void retryPlayTrack(RadioChannel channel, View view) {
        loadTracksById(channel);
    }

    private void playRadio() {
        // Returns without playing when the adapter has no selected station.
        RadioChannel radioChannel = radioAdapter.getSelectedStation();
        if (radioChannel == null) {
            return;
        }
        // Type "1" channels fetch their tracks by tags first; any other type plays the channel
        // directly.
        if (radioChannel.getChannelType().equals("1")) {
            loadTracksById(radioChannel);
        } else {
            playTrackData(radioChannel);
        }
    }

    /**
     * Joins the channel's tags with commas, for example tags a and b become "a,b", and plays the
     * returned tracks; a failure offers a retry that repeats this request.
     */
    private void loadTracksById(RadioChannel channel) {
        Disposable disposable = ApiClient.getClient().create(TrackApi.class)
                    .getTracksByTags(TextUtils.join(",", channel.getTags()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.getMainScheduler())
                    .subscribe(tracks -> onTracksLoaded(channel, tracks),
                        error -> showTrackError(channel, error));
        disposables.add(disposable);
    }

    /**
     * Created with the fragment and passed to AdsManager on each radio tap; closing the ad runs
     * the same type branch as playRadio for the selected station.
     */
    private AdListener interstitialListener =
        new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "AdMobInterstitialAdListener onAdClosed.");
                RadioChannel channel = radioAdapter.getSelectedStation();
                if (channel.getChannelType().equals("1")) {
                    loadTracksById(channel);
                } else {
                    playTrackData(channel);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                MediaServiceConnector mediaConnector = App.getMediaConnector();
                if (mediaConnector.getCurrentPlaybackState() == PlaybackState.PLAYING) {
                    mediaConnector.invokePausePlay();
                }
            }
        };
}
