/*
 * Shows the tracks of one tag page by page and plays all of them on request. After onCreateView,
 * initTag must be called with a tag: it resets paging state, builds the list with a new adapter
 * and a skeleton placeholder, and requests page 1. Reaching the end of the scroll view requests
 * the next page, guarded by isLoading and isLastPage, and a loading footer is shown while more
 * pages remain. Play all and Shuffle instead fetch the tag's complete track list in one request
 * and hand it to playbackHelper. All requests share a CompositeDisposable that onDestroy disposes.
 */
package app.fragment;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.TrackData;
import com.renravo.relaxradio.widget.CustomScrollView;

import app.adapter.TrackListAdapter;
import app.main.TrackClickListener;
import base.BaseFragment;
import music.model.Track;
import music.model.TrackPage;
import listener.ClickListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.scheduler.MainThreadScheduler;
import api.ApiClient;
import api.TrackApi;
import api.TrackPageApi;

import java.util.List;

public class TagTrackFragment extends BaseFragment {
  public String tagName;
  public int tagId;
  private View rootView;
  private RecyclerView recyclerView;
  private TrackListAdapter adapter;
  private LinearLayoutManager layoutManager;
  private MaterialButton playAllButton;
  private MaterialButton playShuffleButton;
  private ConstraintLayout playContainer;
  private CustomScrollView scrollView;
  private TextView headerTitle;
  /**
   * Paging state: currentPage is the page last requested, totalPages comes from each response,
   * isLoading blocks a second scroll-triggered request while one is pending, and isLastPage stops
   * further requests.
   */
  private boolean isLastPage = false;
  private boolean isLoading = false;
  private int totalPages = 1;
  private int currentPage = 1;
  private SkeletonScreen skeletonScreen;
  /**
   * Set to the fragment itself in onCreate and passed to each adapter that initTag creates.
   */
  private TrackClickListener listener;
  private CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Reads rootView, so it only works after onCreateView; calling it again for another tag resets
   * paging to page 1 and replaces the adapter, which drops the earlier rows.
   */
  public void initTag(int tagId, String tagName) {
    this.tagId = tagId;
    this.tagName = tagName;
    this.currentPage = 1;
    this.isLastPage = false;
    this.isLoading = false;

    headerTitle = rootView.findViewById(R.id.track_header_title);
    recyclerView = rootView.findViewById(R.id.recyclerview);
    layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    scrollView = rootView.findViewById(R.id.scrollview);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // A later call for another tag keeps the one divider.
    if (recyclerView.getItemDecorationCount() == 0)
      recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    this.adapter = new TrackListAdapter(getContext());
    adapter.setListener(listener);
    recyclerView.setAdapter(adapter);
    playContainer = rootView.findViewById(R.id.play_all_container);
    playAllButton = rootView.findViewById(R.id.play_all);
    playShuffleButton = rootView.findViewById(R.id.play_shuffle);
    playAllButton.setOnClickListener(new ClickListener((v) -> onPlayAllClicked(v)));
    playShuffleButton.setOnClickListener(new ClickListener((v) -> onShuffleClicked(v)));
    // Returns to the top so the new tag's list starts at its first row, then binds the
    // end-of-scroll listener that loads the following pages.
    scrollView.smoothScrollTo(0, 0);
    scrollView.setScrollEndingListener(() -> onScrolledToEnd());
    adapter.clear();

    // Placeholder rows stay until onFirstPageLoaded hides them; after a first-page error they
    // remain while the retry Snackbar is shown.
    skeletonScreen =
      Skeleton.bind(recyclerView)
        .adapter(adapter)
        .load(R.layout.item_skeleton_tracks)
        .show();
    headerTitle.setText("#" + tagName);
    loadFirstPage();
  }

  private void onScrolledToEnd() {
    Log.d("TrackFragment", "setScrollEndingListener called.");
    Log.d("TrackFragment", "isLoading:" + isLoading + " isLastPage:" + isLastPage);
    // The page number is incremented before the request, so after a failure currentPage still
    // names the page to retry, and retryNextPage requests that same page again. isLoading stays
    // true until onPageLoaded runs, so a failure also stops later scrolls from starting a request.
    if (!isLoading && !isLastPage) {
      isLoading = true;
      currentPage++;
      loadNextPage();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Arguments replace the defaults only when present; the keys TAG_ID and TAG_NAME must match
      // the ones used when the fragment is created.
      tagId = getArguments().getInt("TAG_ID");
      tagName = getArguments().getString("TAG_NAME");
    }
    this.listener = this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("DemoPlayer", "onCreateView() called");
    rootView = inflater.inflate(R.layout.fragment_track_by_tag_id, container, false);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      currentFragment = this;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("DemoPlayer", "onResume() called");
    currentFragment = this;
  }

  private void fetchAllTracks(boolean shuffling) {
    // Requests the tag's full track list in a single call, separate from the pages loaded into the
    // list.
    Disposable sub = ApiClient.getClient().create(TrackApi.class).getTagTracks(tagId)
      .subscribeOn(Schedulers.io())
      .observeOn(MainThreadScheduler.getMainScheduler())
      .subscribe(
        (tracks) -> playAllTracks(shuffling, tracks),
        e -> showFetchAllError(shuffling, e)
      );
    disposables.add(sub);
  }

  private void showFirstPageError(Throwable e) {
    Snackbar.make(getActivity().findViewById(R.id.main_layout),
      R.string.msg_load_failed_tracks, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.btn_retry, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          retryFirstPage(v);
        }
      })
      .show();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  private void onPlayAllClicked(View v) {
    fetchAllTracks(false);
  }

  private void onShuffleClicked(View v) {
    fetchAllTracks(true);
  }

  /**
   * Handles the response requested by loadFirstPage while currentPage is 1: a footer is shown when
   * the response reports more than one page, so totalPages 3 shows the footer, while totalPages 1
   * marks the last page and scrolling loads nothing more.
   */
  private void onFirstPageLoaded(TrackPage result) {
    List<Track> tracks = result.getTracks();
    adapter.addTracks(tracks);
    totalPages = result.getTotalPages();
    Log.d("TrackFragment", "currentPage:" + currentPage + " TOTAL_PAGES:" + totalPages + " isAddFooter:" + ((currentPage <= totalPages && totalPages > 1)));
    if (currentPage <= totalPages && totalPages > 1) {
      adapter.showLoading();
    } else {
      isLastPage = true;
    }
    skeletonScreen.hide();
    // The play buttons are revealed only once the first page has arrived.
    playContainer.setVisibility(View.VISIBLE);
  }

  private void retryFirstPage(View v) {
    loadFirstPage();
  }

  private void loadFirstPage() {
    Log.d("TrackFragment", "loadFirstPage: ");
    Disposable sub =
      ApiClient.getClient().create(TrackPageApi.class).getTrackPage(tagId, currentPage)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadScheduler.getMainScheduler())
        .subscribe(
          (page) -> onFirstPageLoaded(page),
          (e) -> showFirstPageError(e)
        );
    disposables.add(sub);
  }
  
  /**
   * Removes the footer before adding rows and then decides again: with totalPages 3, page 2 shows
   * a new footer, while page 3 sets isLastPage so no further requests start.
   */
  private void onPageLoaded(TrackPage result) {
    adapter.hideLoading();
    isLoading = false;
    
    if (result != null && result.getTracks() != null) {
      adapter.addTracks(result.getTracks());
    }
    
    // the footer decision uses this response's page count
    totalPages = result.getTotalPages();
    if (currentPage < totalPages) {
      adapter.showLoading();
    } else isLastPage = true;
  }

  private void retryNextPage(View v) {
    loadNextPage();
  }

  private void showNextPageError(Throwable e) {
    Snackbar.make(getActivity().findViewById(R.id.main_layout),
      R.string.msg_load_failed_tracks, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.btn_retry, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          retryNextPage(v);
        }
      })
      .show();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  private void loadNextPage() {
    Log.d("TrackFragment", "loadNextPage: " + currentPage);
    Disposable sub =
      ApiClient.getClient().create(TrackPageApi.class).getTrackPage(tagId, currentPage)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadScheduler.getMainScheduler())
        .subscribe(
          (page) -> onPageLoaded(page),
          (e) -> showNextPageError(e)
        );
    disposables.add(sub);
  }

  private void retryFetchAll(boolean shuffling, View v) {
    fetchAllTracks(shuffling);
  }

  private void showFetchAllError(boolean shuffling, Throwable e) {
    // Retry keeps the shuffle choice by passing the same flag back to fetchAllTracks.
    Snackbar.make(getActivity().findViewById(R.id.main_layout),
      R.string.msg_load_failed_page, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.btn_retry, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          retryFetchAll(shuffling, v);
        }
      })
      .show();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  /**
   * Replaces the helper's tracks with the full tag list, using the tag's name as the title, then
   * either shuffles and plays or plays in list order.
   */
  private void playAllTracks(boolean shuffle, List<Track> tracks) {
    playbackHelper.setPlayerTitle(tagName);
    playbackHelper.setPlayerMode(0);
    playbackHelper.setTracks(new TrackData(tracks));
    if(shuffle) {
      playbackHelper.shuffleAndPlay();
    } else {
      playbackHelper.playPlaylist();
    }
  }
}
