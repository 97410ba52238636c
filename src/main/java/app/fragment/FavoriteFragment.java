/*
 * Shows the user's favorite tracks from a locally stored list and starts playback from them.
 * bindViews wires the RecyclerView to a FavoriteViewModel whose LiveData feeds updateList, which
 * refreshes the adapter and switches between the list and an empty view. Tapping a row, Play all
 * or Shuffle collects track ids from the adapter and fetches the full Track records from the
 * server on an io thread. On the main thread those tracks go to the app's MediaServiceConnector,
 * which starts at position 0. Each request is held in a CompositeDisposable that onDestroy
 * disposes, and any failure shows a Snackbar with Retry and is reported to Crashlytics.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.TrackData;
import com.renravo.relaxradio.widget.CustomScrollView;

import app.adapter.TrackAdapter;
import app.main.MediaServiceConnector;
import music.model.Track;
import base.BaseFragment;
import listener.ClickListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.scheduler.MainThreadScheduler;
import api.ApiClient;
import api.TrackApi;
import entity.Favorite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class FavoriteFragment extends BaseFragment {
  private FavoriteViewModel viewModel;
  protected View rootView;
  private TrackAdapter adapter;
  private MaterialButton playAllButton;
  private MaterialButton shuffleButton;
  private CustomScrollView scrollView;
  private RelativeLayout emptyView;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  /**
   * Private store returned by getViewModelStore, so ViewModelProviders.of(this) keeps
   * FavoriteViewModel here; clearing it in onDestroy ends the view model and with it its executor.
   */
  private ViewModelStore viewModelStore = new ViewModelStore();
  @NonNull
  @Override
  public ViewModelStore getViewModelStore() {
    return viewModelStore;
  }

  /**
   * Holds every server request so onDestroy can cancel those still running; once disposed, a
   * CompositeDisposable also disposes anything added to it later.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
    bindViews();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    viewModelStore.clear();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // currentFragment is declared outside this class; this method and onResume both mark this
      // fragment as the one the user currently sees.
      currentFragment = this;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    currentFragment = this;
  }

  private void bindViews() {
    scrollView = rootView.findViewById(R.id.scrollview);
    emptyView = rootView.findViewById(R.id.emptyview);
    ConstraintLayout buttonContainer = rootView.findViewById(R.id.play_all_container);
    playAllButton = rootView.findViewById(R.id.play_all);
    shuffleButton = rootView.findViewById(R.id.play_shuffle);
    playAllButton.setOnClickListener(new ClickListener((v) -> onPlayAllClicked(v)));
    shuffleButton.setOnClickListener(new ClickListener((v) -> onShuffleClicked(v)));
    // The view model must exist before the observer is attached below; the observer is bound to
    // the view lifecycle, so it stops with the view and each new view registers a fresh one.
    viewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);
    recyclerView = rootView.findViewById(R.id.recyclerview);
    layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    // Starts empty; rows arrive only through updateList when the favorites LiveData emits.
    adapter = new TrackAdapter(new ArrayList<Favorite>());
    final Observer<List<Favorite>> favoritesObserver = (favorites) -> updateList(favorites);
    viewModel.getFavorites().observe(getViewLifecycleOwner(), favoritesObserver);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener((v, position) -> playTrack(v, position));
  }

  private void reinitViews(View v) {
    bindViews();
  }

  private void onPlayAllClicked(View v) {
    loadFavorites(false);
  }

  private void onShuffleClicked(View v) {
    loadFavorites(true);
  }

  private void playTrack(View v, int position) {
    ArrayList<Integer> trackIds = new ArrayList<>();
    // Only the tapped row's id is sent, so the queue holds at most that one track; for example,
    // tapping row 2 sends a list with that row's id and plays the result at position 0.
    trackIds.add((adapter.getTracks().get(position)).getTrackId());
    Disposable sub =
      ApiClient.getClient().create(TrackApi.class).getTracks(trackIds)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadScheduler.getMainScheduler())
        .subscribe(
          (tracks) -> {
            playAllTracks(tracks);
          }, e -> showTracksError(position, e));
    disposables.add(sub);
  }

  private void loadFavorites(boolean shuffle) {
    // Does nothing while the list is empty, so Play all and Shuffle have no effect then.
    if (adapter.getItemCount() > 0) {
      ArrayList<Integer> trackIds = new ArrayList<>();
      for (Favorite favorite : adapter.getTracks()) trackIds.add(favorite.getTrackId());
      Disposable sub =
        ApiClient.getClient().create(TrackApi.class).getTracks(trackIds)
          .subscribeOn(Schedulers.io())
          .observeOn(MainThreadScheduler.getMainScheduler())
          .subscribe(
            (tracks) -> {
              // playList sets no title itself, so the title is set here before the queue is
              // replaced.
              this.playbackHelper.setPlayerTitle(getString(R.string.tab_likes));
              // keep the order of the favorites list, skipping tracks the server did not return
              List<Track> trackList = new ArrayList<>();
              // Example: favorites with ids 7, 3, 9 and a response holding only 9 and 3 gives the
              // list 3, 9.
              for (Integer trackId : trackIds) {
                Track track = findTrackById(tracks, trackId);
                if (track != null) trackList.add(track);
              }
              // Shuffling runs after the reordering, so the result is a fresh random order from a
              // generator seeded with the current nanosecond clock.
              if (shuffle) Collections.shuffle(trackList, new Random(System.nanoTime()));
              playList(trackList);
            }, e -> showFavoritesError(shuffle, e));
      disposables.add(sub);
    }
  }
  /**
   * Linear scan that returns the first track whose id matches, or null when none does; it is
   * called once per favorite, so the work grows with the number of favorites times the number of
   * returned tracks.
   */
  private Track findTrackById(List<Track> tracks, int trackId) {
    Track matchedItem = null;
    for (Track track : tracks) {
      if (track.getId() == trackId) {
        matchedItem = track;
        break;
      }
    }
    return matchedItem;
  }

  private void updateList(List<Favorite> favorites) {
    // Runs on every LiveData emission, including the first, so the empty view is correct as soon
    // as the stored list has been read.
    adapter.setTracks(favorites);
    updateEmptyState();
  }

  private void showFavoritesError(boolean shuffle, Throwable e) {
    // Anchored to the activity's main layout; LENGTH_INDEFINITE keeps it until it is dismissed or
    // Retry is pressed, and Retry repeats the load with the same shuffle flag.
    Snackbar.make(getActivity().findViewById(R.id.main_layout),
      R.string.msg_load_failed_tracks, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.btn_retry, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadFavorites(shuffle);
        }
      })
      .show();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  private void showTracksError(int position, Throwable e) {
    Snackbar.make(getActivity().findViewById(R.id.main_layout),
      R.string.msg_load_failed_tracks, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.btn_retry, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Retry repeats the tapped track's request.
          playTrack(v, position);
        }
      })
      .show();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  /**
   * Used for a single tapped track and, unlike playList, sets the player title itself. Each Track
   * becomes a TrackItem through TrackData and then a MediaItem, and the connector starts from
   * index 0.
   */
  private void playAllTracks(List<Track> tracks) {
    playbackHelper.setPlayerTitle(getString(R.string.tab_likes));
    TrackData trackData = new TrackData(tracks);
    List<MediaItem> mediaItems = new LinkedList<>();
    for (TrackData.TrackItem trackItem : trackData.getTrackItems()) {
      mediaItems.add(new MediaItem(trackItem));
    }
    MediaServiceConnector connector = App.getMediaConnector();
    connector.setItems(mediaItems, 0);
    connector.setCurrentPosition(0);
    connector.play(0L, false);
  }


  /**
   * Same conversion and start at index 0 as playAllTracks; the caller has to set the player title
   * first.
   */
  void playList(List<Track> tracks) {
    TrackData trackList = new TrackData(tracks);
    List<MediaItem> mediaItems = new LinkedList<>();
    for (TrackData.TrackItem trackItem : trackList.getTrackItems()) {
      mediaItems.add(new MediaItem(trackItem));
    }

    App appContext = (App) getContext().getApplicationContext();
    MediaServiceConnector connector = App.getMediaConnector();
    connector.setItems(mediaItems, 0);
    connector.setCurrentPosition(0);
    connector.play(0L, false);
  }

  void updateEmptyState() {
    // Zero rows hides the scroll view and shows the empty view; any other count does the reverse.
    if (adapter.getItemCount() == 0) {
      scrollView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      scrollView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }
}
