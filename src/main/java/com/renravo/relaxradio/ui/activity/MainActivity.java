/*
 * Hosts the main screen: a bottom navigation bar that swaps fragments and a bottom-sheet player
 * with mini and full-screen layouts, driven by a shared media connector. onCreate inflates the
 * binding and calls initialize. That builds the playlist manager and queue repository, wires the
 * views, and calls restorePlaylist, which rebuilds the saved queue or falls back to a shuffled
 * list fetched from TrackApi. onResume registers this activity for playlist and progress
 * callbacks, which update titles, artwork, progress bars, analytics stages and recent history, and
 * reshuffle at the last item. The static playlistId, isFirstLoad and isLoadingPlaylist are shared
 * across these steps, and sleep-timer callbacks drive a dialog, fade the volume and end the app.
 */
package com.renravo.relaxradio.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.analytics.AnalyticsEvents;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;
import com.renravo.relaxradio.data.RecentMusic;
import com.renravo.relaxradio.data.TrackData;
import com.renravo.relaxradio.data.source.local.AppDatabase;

import app.scheduler.MainThreadScheduler;

import api.ApiClient;
import api.TrackApi;

import app.repeat.AudioPlayer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import listener.ClickListener;

import app.databinding.ActivityMainBinding;

import org.threeten.bp.LocalDateTime;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import factory.ViewModelFactory;

import entity.Favorite;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import format.TimeFormatter;

import app.fragment.FavoriteViewModel;
import app.fragment.TagTrackFragment;
import app.fragment.TimerDialogFragment;

import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.devbrackets.android.playlistcore.listener.ProgressListener;

import app.main.AdsManager;
import app.main.MediaServiceConnector;
import app.main.NoticeDialog;
import app.main.PlayerRepository;
import app.main.PlaylistManager;

import repository.QueueRepository;

import io.reactivex.schedulers.Schedulers;

import app.data.dao.AsyncQueueStore;

import com.bumptech.glide.request.target.CustomTarget;

import timer.SleepTimerListener;
import timer.SleepTimer;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.request.transition.Transition;

import app.core.AppExecutors;
import app.core.AppRater;
import app.core.FragmentNavigator;
import app.core.NetworkChecker;
import app.core.RemoteConfigManager;

import app.recent.RecentMusicViewModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity
    implements ProgressListener, PlaylistListener<MediaItem>,
        SleepTimerListener {
  private static final String TAG = "MainActivity";
  /**
   * Counter stamped onto each list handed to the connector with setId, then incremented; it starts
   * at 4. reshufflePlaylist and restorePlaylist compare the connector's id with it to decide
   * whether to skip rebuilding. Being static, it keeps counting across activity instances in the
   * same process.
   */
  public static int playlistId = 4;
  private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener =
      this::onNavItemSelected;
  private BottomNavigationView.OnNavigationItemReselectedListener navigationItemReselectedListener =
      this::onNavItemReselected;
  /**
   * Analytics stage for the current item: 0 before the one-verse event, 1 after it, 2 after the
   * complete event; onPlaylistItemChanged resets it to 0.
   */
  private int playStatus = 0;
  /**
   * Set on each item change so onProgressUpdated refreshes the bar maximum and the duration text
   * once for the new item.
   */
  private boolean needsDurationUpdate;
  private PlaylistManager playlistManager;
  private PlayerRepository playerRepository;
  private ActivityMainBinding binding;
  private BackPressHandler backPressHandler;
  /**
   * Time in milliseconds of the back press that showed the exit message; 0 means no press is
   * pending.
   */
  private long backPressedTime = 0L;
  private AdsManager adsManager;
  private MediaServiceConnector mediaConnector;
  /**
   * True between onResume and onPause; artwork is loaded through Glide only while it is set.
   */
  private boolean isResumed = false;
  /**
   * Cleared by the first showPlayerControls call; until then a newly loaded list resumes at the
   * saved progress instead of restarting through resetPlayback.
   */
  private boolean isFirstLoad = true;
  private boolean repeatPlay = false;
  private TimerDialogFragment timerDialog;
  private FavoriteViewModel favoriteViewModel;
  /**
   * Guards restorePlaylist against re-entry while a list is being built.
   */
  private boolean isLoadingPlaylist;
  /**
   * Holds the network subscriptions so onDestroy can dispose them.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  private RecentMusicViewModel recentMusicViewModel;
  private FirebaseAnalytics firebaseAnalytics;

  /**
   * On a first load, playback starts at progressPos unconditionally; otherwise it starts only when
   * the connector's current position is not 0.
   */
  private void resumePlaybackAt(boolean isFirstTime, long progressPos) {
    if (mediaConnector == null) return;
    if (isFirstTime) {
      mediaConnector.play(progressPos, true);
      return;
    }

    if (mediaConnector.getCurrentPosition() == 0) return;
    mediaConnector.play(progressPos, true);
  }

  /**
   * Moves to the first item and plays it from 0, passing false as the second play argument where
   * resumePlaybackAt passes true.
   */
  private void resetPlayback() {
    if (mediaConnector == null) return;
    mediaConnector.setCurrentPosition(0);
    mediaConnector.play(0, false);
  }

  /**
   * Flips the stored repeat option and applies it to the icon, to every AudioPlayer (1
   * on, 0 off) and to repeatPlay, then saves it.
   */
  private void toggleRepeat() {
    SharedPreferences pref = getSharedPreferences("PREF_PLAY_OPTIONS", MODE_PRIVATE);
    boolean isRepeatPlay =
        pref.getBoolean("PREF_PLAY_OPTIONS_IS_REPEAT_PLAY", false);
    // The stored option is flipped below
    int playMode = 0;
    if (isRepeatPlay)
      playMode = 1;

    // playMode mirrors the stored flag, so XOR with 1 gives the new value: stored true gives 1 ^ 1
    // = 0, stored false gives 0 ^ 1 = 1.
    playerRepository.setRepeatMode(playMode ^ 1);

    if (isRepeatPlay) {
      binding.bottomLayout.audioPlayerRepeat.setImageResource(R.drawable.ic_repeat_gray_36dp);
      isRepeatPlay = false;
      // Only AudioPlayer instances receive the repeat mode; other players in the list are left as
      // they are.
      for (com.devbrackets.android.playlistcore.api.MediaPlayerApi<MediaItem> player : mediaConnector
          .getMediaPlayers()) {
        if (player instanceof AudioPlayer) {
          ((AudioPlayer) player).setRepeatMode(0);
        }
      }
    } else {
      binding.bottomLayout.audioPlayerRepeat.setImageResource(R.drawable.ic_repeat_one_white_36dp);
      isRepeatPlay = true;
      for (com.devbrackets.android.playlistcore.api.MediaPlayerApi<MediaItem> player : mediaConnector
          .getMediaPlayers()) {
        if (player instanceof AudioPlayer) {
          ((AudioPlayer) player).setRepeatMode(1);
        }
      }
    }
    // repeatPlay takes the flipped value so the field and the stored preference agree.
    repeatPlay = isRepeatPlay;
    SharedPreferences.Editor editor = pref.edit();
    editor.putBoolean("PREF_PLAY_OPTIONS_IS_REPEAT_PLAY", isRepeatPlay);
    // commit writes synchronously, so a later read in applyRepeatMode sees the new value.
    editor.commit();
  }

  /**
   * Replays the connector's current state and item through the listener callbacks so the views
   * catch up on resume. A STOPPED state is not replayed, and a null item change is skipped.
   */
  private void syncPlayerState() {
    com.devbrackets.android.playlistcore.data.PlaybackState state = mediaConnector.getCurrentPlaybackState();
    if (state != com.devbrackets.android.playlistcore.data.PlaybackState.STOPPED) {
      onPlaybackStateChanged(state);
    }
    com.devbrackets.android.playlistcore.data.PlaylistItemChange<MediaItem> currentInfo =
        mediaConnector.getCurrentItemChange();
    if (currentInfo != null) {
      onPlaylistItemChanged(currentInfo.getCurrentItem(),
          currentInfo.getHasNext(), currentInfo.getHasPrevious());
    }
    updateTimerIcon();
  }

  private void reshufflePlaylist() {
    // Returns without work when the connector already carries the current playlistId.
    if (mediaConnector.getId() == playlistId) return;
    // Mode 1 shuffles the loaded items locally; any other mode fetches a fresh track list and
    // hands it to onTracksShuffled.
    if (playlistManager.getPlayerMode() == 1) {
      // Keep the current track first and shuffle the rest of the playlist
      List<MediaItem> mediaItems = new LinkedList<>();
      // For items [A, B, C, D] with C current, the loop collects [A, B, D]. After a shuffle such
      // as [D, A, B], C is put back in front, giving [C, D, A, B] played from index 0.
      for (int ii = 0; ii < mediaConnector.getItemCount(); ii++) {
        if (ii != mediaConnector.getCurrentPosition()) mediaItems.add(mediaConnector.getItem(ii));
      }
      // Seeding with System.nanoTime gives a different order on each call.
      Collections.shuffle(mediaItems, new Random(System.nanoTime()));
      mediaItems.add(0, mediaConnector.getCurrentItem());
      mediaConnector.setItems(mediaItems, 0);
      mediaConnector.setId(playlistId);
      playlistId++;
    } else {
      Disposable subscription = ApiClient.getClient().create(TrackApi.class)
          .getTracks()
          .subscribeOn(Schedulers.io())
          .observeOn(MainThreadScheduler.getMainScheduler())
          .subscribe(tracks -> MainActivity.this.onTracksShuffled(tracks), e -> onReshuffleFailed(e));
      // Adding the subscription lets onDestroy cancel the request before its callbacks reach a
      // destroyed activity.
      disposables.add(subscription);
    }
  }

  private void updatePlayButtons(boolean isPlaying) {
    // 재생 상태에 따라 일시 정지, 재생 아이콘으로 변경
    int playPauseId =
        isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp;
    binding.bottomLayout.audioPlayerMiniPlayPause.setImageResource(playPauseId);
    binding.bottomLayout.audioPlayerMiniPlayPause.setColorFilter(Color.BLACK);
    playPauseId =
        isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp;
    binding.bottomLayout.audioPlayerPlayPause.setImageResource(playPauseId);
    // Mode 0 enables like, share, repeat, previous and next and hides the red dot and live labels.
    // Any other mode disables and grays those buttons and shows the two labels.
    if (playlistManager.getPlayerMode() == 0) {
      binding.bottomLayout.audioPlayerLikeUnlike.setEnabled(true);
      binding.bottomLayout.audioPlayerLikeUnlike.setColorFilter(null);
      binding.bottomLayout.audioPlayerShare.setEnabled(true);
      binding.bottomLayout.audioPlayerShare.setColorFilter(null);
      binding.bottomLayout.audioPlayerRepeat.setEnabled(true);
      binding.bottomLayout.audioPlayerRepeat.setColorFilter(null);
      binding.bottomLayout.audioPlayerPrevious.setEnabled(true);
      binding.bottomLayout.audioPlayerPrevious.setColorFilter(null);
      binding.bottomLayout.audioPlayerNext.setEnabled(true);
      binding.bottomLayout.audioPlayerNext.setColorFilter(null);
      binding.bottomLayout.audioPlayerRedDot.setVisibility(View.INVISIBLE);
      binding.bottomLayout.audioPlayerLive.setVisibility(View.INVISIBLE);
    } else {
      binding.bottomLayout.audioPlayerLikeUnlike.setEnabled(false);
      binding.bottomLayout.audioPlayerLikeUnlike.setColorFilter(Color.GRAY);
      binding.bottomLayout.audioPlayerShare.setEnabled(false);
      binding.bottomLayout.audioPlayerShare.setColorFilter(Color.GRAY);
      binding.bottomLayout.audioPlayerRepeat.setEnabled(false);
      binding.bottomLayout.audioPlayerRepeat.setColorFilter(Color.GRAY);
      binding.bottomLayout.audioPlayerPrevious.setEnabled(false);
      binding.bottomLayout.audioPlayerPrevious.setColorFilter(Color.GRAY);
      binding.bottomLayout.audioPlayerNext.setEnabled(false);
      binding.bottomLayout.audioPlayerNext.setColorFilter(Color.GRAY);
      binding.bottomLayout.audioPlayerRedDot.setVisibility(View.VISIBLE);
      binding.bottomLayout.audioPlayerLive.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns false and shows an indefinite snackbar. Its retry action goes through retryInitialize,
   * which checks the connection again before rerunning initialize.
   */
  private boolean ensureNetwork() {
    if (NetworkChecker.isConnected(getBaseContext())) {
      return true;
    } else {
      Snackbar.make(findViewById(R.id.main_layout), R.string.msg_no_network_connection,
              Snackbar.LENGTH_INDEFINITE)
          .setAction(R.string.btn_retry, v -> retryInitialize(v)).show();

      return false;
    }
  }

  /**
   * Highlights the timer icon while the sleep timer is running
   */
  private void updateTimerIcon() {
    if (SleepTimer.getInstance().isRunning())
      binding.bottomLayout.audioPlayerTimer.setColorFilter(
          getResources().getColor(R.color.icon_selected_color));
    else
      binding.bottomLayout.audioPlayerTimer.setColorFilter(
          getResources().getColor(R.color.iconDefaultColor));
  }

  /**
   * Used for the PLAYING and PAUSED states; showPlayerControls also applies the repeat mode on its
   * first call.
   */
  private void onPlayStateUpdated(boolean isPlaying) {
    showPlayerControls();
    updatePlayButtons(isPlaying);
  }

  /**
   * Can run more than once: onCreate calls it, and each successful retryInitialize calls it again,
   * creating new PlaylistManager and PlayerRepository instances each time.
   */
  private void initialize() {
    RemoteConfigManager.checkPlayServices(getBaseContext(), this);
    // PlaylistManager wraps the shared connector returned by App.getMediaConnector.
    playlistManager = new PlaylistManager(App.getMediaConnector());
    // The repository chain runs from the queue DAO through AsyncQueueStore and QueueRepository.
    // restorePlaylist reads the saved queue and position from it; toggleRepeat and
    // onPlaylistItemChanged write to it.
    playerRepository =
        new PlayerRepository(
            QueueRepository.getInstance(
                AsyncQueueStore.getInstance(
                    new AppExecutors(),
                    AppDatabase.getInstance(getApplicationContext())
                        .getQueueDao())));

    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    // While a notice is shown the method stops here: no views are wired, no playlist is loaded and
    // recentMusicViewModel stays null.
    if (NoticeDialog.showNoticeIfNeeded(this))
      return; // Dont proceed if showing a notice

    // Finish initializing the component
    recentMusicViewModel = obtainRecentMusicViewModel(this);
    // Only the stored repeat flag is read here; applyRepeatMode puts it on the icon and players
    // during the first showPlayerControls call.
    loadRepeatPreference();
    setupAdsManager();
    setupBottomSheet();
    setupBottomNavigation();
    setupMiniPlayerListeners();
    setupPlayerControls();
    // Runs last. It also assigns mediaConnector, which onResume needs before it registers this
    // activity as a listener.
    restorePlaylist();
  }

  /**
   * Reruns initialize only when the connection check passes; otherwise ensureNetwork shows a fresh
   * retry snackbar.
   */
  private void retryInitialize(View view) {
    if (!ensureNetwork()) return;
    initialize();
  }

  /**
   * Receives the remote track list on the main scheduler. The list is shuffled in place before
   * conversion, so each load starts in a new order.
   */
  private void onTracksLoaded(List tracks) {
    Collections.shuffle(tracks, new Random(System.nanoTime()));
    TrackData trackData = new TrackData(tracks);
    List<MediaItem> mediaItems = new LinkedList<>();
    for (TrackData.TrackItem item : trackData.getTrackItems()) {
      mediaItems.add(new MediaItem(item));
    }
    mediaConnector.setItems(mediaItems, 0);
    mediaConnector.setId(playlistId);
    playlistId++;

    Log.d(TAG, "isFirstLoad:" + isFirstLoad);
    // The first load starts at once at 0 through resumePlaybackAt. Later loads go through
    // resetPlayback, which also moves the current position back to the first item.
    if (isFirstLoad) {
      resumePlaybackAt(true, 0);
    } else {
      resetPlayback();
    }
    isLoadingPlaylist = false;
  }

  /**
   * Retry action for a failed remote load. It goes back through restorePlaylist, which tries the
   * local queue first and falls back to the network when that queue is empty.
   */
  private void retryLoadTracks(View view) {
    restorePlaylist();
  }

  /**
   * The indefinite snackbar stays until it is dismissed or its retry action is tapped; the error
   * is also reported to Crashlytics.
   */
  private void onTracksLoadFailed(Throwable e) {
    Snackbar.make(findViewById(R.id.main_layout), R.string.msg_load_failed_tracks,
            Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.btn_retry, this::retryLoadTracks)
        .show();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  /**
   * Returning true marks the tapped item as selected; nav_more opens SettingActivity instead of a
   * fragment.
   */
  private boolean onNavItemSelected(MenuItem item) {
    FragmentNavigator navigator =
        new FragmentNavigator(getSupportFragmentManager(), R.id.fragment_container);

    switch (item.getItemId()) {
      case R.id.nav_home:
        navigator.showFragment("HomeFragment", false);
        break;
      case R.id.nav_albums:
        navigator.showFragment("ThemeAlbumsFragment", false);
        break;
      case R.id.nav_my_musics:
        navigator.showFragment("FavoriteFragment", false);
        break;
      case R.id.nav_tags:
        navigator.showFragment("TagFragment", false);
        break;
      case R.id.nav_more:
        startActivity(new Intent(this, SettingActivity.class));
        break;
    }
    return true;
  }

  /**
   * Same mapping as onNavItemSelected, but passes true to showFragment for a tab that is already
   * selected.
   */
  private void onNavItemReselected(MenuItem item) {
    FragmentNavigator navigator =
        new FragmentNavigator(getSupportFragmentManager(), R.id.fragment_container);

    switch (item.getItemId()) {
      case R.id.nav_home:
        navigator.showFragment("HomeFragment", true);
        break;
      case R.id.nav_albums:
        navigator.showFragment("ThemeAlbumsFragment", true);
        break;
      case R.id.nav_my_musics:
        navigator.showFragment("FavoriteFragment", true);
        break;
      case R.id.nav_tags:
        navigator.showFragment("TagFragment", true);
        break;
      case R.id.nav_more:
        startActivity(new Intent(this, SettingActivity.class));
        break;
    }
  }

  /**
   * The collapsed height covers both the mini player and the navigation bar: a 64 px mini layout
   * and a 56 px bar give a 120 px peek height. It relies on measured heights, so
   * setupBottomNavigation posts it to run after layout.
   */
  private void updatePeekHeight() {
    int layoutHeight = binding.bottomLayout.audioPlayerMiniLayout.getMeasuredHeight();
    int navigationHeight = binding.bottomNavigation.getMeasuredHeight();
    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(binding.bottomLayout.container);
    behavior.setPeekHeight(layoutHeight + navigationHeight);
  }

  /**
   * Fills the bar to 100, the maximum that updateDuration sets outside mode 0.
   */
  private void resetTrackProgress() {
    binding.bottomLayout.audioPlayerProgress.setProgress(100);
  }

  /**
   * Same as resetTrackProgress, for the mini bar.
   */
  private void resetMiniProgress() {
    binding.bottomLayout.audioPlayerMiniProgress.setProgress(100);
  }

  private void onMiniPlayClicked(View v) {
    togglePlayback();
  }

  /**
   * The whole body, chooser and analytics included, is inside the try, so any failure is recorded
   * to Crashlytics instead of propagating. Nothing happens without a current item.
   */
  private void shareTrack(View v) {
    try {
      MediaItem mediaItem = mediaConnector.getCurrentItem();
      if (mediaItem == null)
        return;

      String message = getString(R.string.msg_share) + "\n\nhttps://play.google.com/store/apps/details?id=com.renravo.relaxradio";

      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_TEXT, message);
      startActivity(Intent.createChooser(sendIntent, getString(R.string.title_share)));

      Bundle params = new Bundle();
      params.putInt("track_id", mediaItem.getTrackId());
      // Album id and title are added only for album items; content_type tells the two kinds apart.
      if (mediaItem.getIsAlbum()) {
        params.putInt("album_id", mediaConnector.getCurrentItem().getAlbumItem().getAlbumId());
        params.putString("album_title", mediaConnector.getCurrentItem().getAlbumItem().getTitle());
      }
      params.putString("content_type", mediaItem.getIsAlbum() ? "album" : "track");
      params.putString("item_name", mediaItem.getTitle());
      firebaseAnalytics.logEvent("share", params);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  private void onRepeatClicked(View v) {
    toggleRepeat();
  }

  private void onPlayPauseClicked(View v) {
    togglePlayback();
  }

  private void onPreviousClicked(View v) {
    Log.d(TAG, "binding.bottomLayout.audioPlayerPrevious clicked() isPreviousAvailable:"
            + mediaConnector.isPreviousAvailable());
    // With a previous item, the step happens only in the PLAYING or PAUSED state, and any other
    // state ignores the tap. With no previous item, the title is cleared and the list is rebuilt
    // through restorePlaylist.
    if (mediaConnector.isPreviousAvailable()) {
      switch (mediaConnector.getCurrentPlaybackState()) {
        case PLAYING:
        case PAUSED:
          mediaConnector.invokePrevious();
          break;
      }
    } else {
      playlistManager.setPlayerTitle("");
      restorePlaylist();
    }
  }

  private void onNextClicked(View v) {
    Log.d(TAG,
        "binding.bottomLayout.audioPlayerNext clicked() isNextAvailable:" +
            mediaConnector.isNextAvailable());
    // Same rules as onPreviousClicked, moving forward.
    if (mediaConnector.isNextAvailable()) {
      switch (mediaConnector.getCurrentPlaybackState()) {
        case PLAYING:
        case PAUSED:
          mediaConnector.invokeNext();
          break;
      }
    } else {
      playlistManager.setPlayerTitle("");
      restorePlaylist();
    }
  }

  private void onCollapseClicked(View v) {
    BottomSheetBehavior.from(binding.bottomLayout.container).setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  private void onTimerClicked(View v) {
    showTimerDialog();
  }

  /**
   * Toggles the favorite for the current track: a count of 0 adds it and any other count removes
   * it. The analytics events, icon and snackbar follow the same choice.
   */
  private void onFavoriteClicked(View v) {
    MediaItem mediaItem = mediaConnector.getCurrentItem();
    if (mediaItem == null)
      return;

    // countFavorite is read synchronously here, and the one result drives every branch below.
    int countFavorite = favoriteViewModel.countFavorite(mediaItem.getTrackId());
    AnalyticsEvents.logFavoritesStatus(
        getApplicationContext(), mediaItem.getTrackId(),
        countFavorite == 0 ? AnalyticsEvents.FavoritesStatus.ADDED :
            AnalyticsEvents.FavoritesStatus.REMOVED);
    Bundle params = new Bundle();
    params.putInt("track_id", mediaItem.getTrackId());
    if (mediaItem.getIsAlbum()) {
      params.putInt("album_id", mediaConnector.getCurrentItem().getAlbumItem().getAlbumId());
      params.putString("album_title", mediaConnector.getCurrentItem().getAlbumItem().getTitle());
    }
    params.putString("content_type", mediaItem.getIsAlbum() ? "album" : "track");
    params.putString("item_name", mediaItem.getTitle());
    if (countFavorite == 0) {
      firebaseAnalytics.logEvent("add_to_likes", params);
    } else {
      firebaseAnalytics.logEvent("remove_from_likes", params);
    }

    if (countFavorite == 0) {
      Favorite favorite =
          new Favorite(mediaItem.getTrackId(), mediaItem.getTitle(), mediaItem.getArtworkUrl(),
              mediaItem.getThumbnailUrl(), mediaItem.getTrackItem().getDuration());
      favoriteViewModel.addFavorite(favorite);
      binding.bottomLayout.audioPlayerLikeUnlike.setImageResource(R.drawable.ic_favorite_white_36dp);
      Snackbar.make(findViewById(R.id.main_layout), R.string.msg_add_to_favorite,
              Snackbar.LENGTH_SHORT)
          .show();
    } else {
      favoriteViewModel.removeFavorite(mediaItem.getTrackId());
      binding.bottomLayout.audioPlayerLikeUnlike.setImageResource(R.drawable.ic_favorite_border_white_36dp);
    }
  }

  /**
   * Expands the bottom sheet when it is tapped while collapsed.
   */
  private static void toggleBottomSheet(View view) {
    BottomSheetBehavior<View> bottomSheetBehavior =
        BottomSheetBehavior.from(view);
    // Other states are left alone, so tapping an expanded sheet does nothing here.
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * Builds the next list with the current item first and the freshly fetched, shuffled tracks
   * after it. It then loads that list at index 0 under a new playlistId, so playback continues
   * with the same item.
   */
  private void onTracksShuffled(List tracks) {
    // Returns when no connector has been assigned, since the current item is needed as the head of
    // the list.
    if (mediaConnector == null)
      return;

    List<MediaItem> mediaItems = new LinkedList<>();

    Collections.shuffle(tracks, new Random(System.nanoTime()));
    TrackData trackData = new TrackData(tracks);

    mediaItems.add(mediaConnector.getCurrentItem());
    for (TrackData.TrackItem item : trackData.getTrackItems()) {
      mediaItems.add(new MediaItem(item));
    }
    mediaConnector.setItems(mediaItems, 0);
    mediaConnector.setId(playlistId);
    playlistId++;
  }

  private void onReshuffleClicked(View view) {
    reshufflePlaylist();
  }

  private void onReshuffleFailed(Throwable e) {
    Snackbar.make(findViewById(R.id.main_layout), R.string.msg_load_failed_tracks,
            Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.btn_retry, this::onReshuffleClicked)
        .show();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  private void loadRepeatPreference() {
    SharedPreferences pref = getSharedPreferences("PREF_PLAY_OPTIONS", MODE_PRIVATE);
    // A missing preference reads as false, so repeat starts off.
    repeatPlay = pref.getBoolean("PREF_PLAY_OPTIONS_IS_REPEAT_PLAY", false);
  }

  /** * Loads the tracks from the server. */
  private void loadTracksRemote() {
    // Runs the request on the io scheduler and delivers results on the main thread, where
    // onTracksLoaded and onTracksLoadFailed touch views.
    final Disposable subscription = ApiClient.getClient().create(TrackApi.class)
        .getTracks()
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadScheduler.getMainScheduler())
        .subscribe(tracks -> MainActivity.this.onTracksLoaded(tracks), e -> onTracksLoadFailed(e));
    disposables.add(subscription);
  }

  /**
   * Public and static so other screens can reach the same view model; a ViewModelProvider keyed on
   * the activity returns one instance per activity.
   */
  public static RecentMusicViewModel obtainRecentMusicViewModel(FragmentActivity activity) {
    ViewModelFactory factory =
        ViewModelFactory.getInstance(activity.getApplication());
    return new ViewModelProvider(activity, factory).get(RecentMusicViewModel.class);
  }

  /**
   * With no media players yet, playback starts from the first item at 0; otherwise the connector
   * toggles between play and pause.
   */
  private void togglePlayback() {
    if (mediaConnector.getMediaPlayers().size() > 0) {
      mediaConnector.invokePausePlay();
    } else {
      mediaConnector.setCurrentPosition(0);
      mediaConnector.play(0L, false);
    }
  }

  private void setupAdsManager() {
    adsManager = new AdsManager(getApplicationContext());
    adsManager.showBanner(this);
  }

  private void setupBottomNavigation() {
    // Listeners are set before setSelectedItemId, so selecting nav_home runs onNavItemSelected and
    // shows the home fragment on startup.
    binding.bottomNavigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
    binding.bottomNavigation.setOnNavigationItemReselectedListener(navigationItemReselectedListener);
    binding.bottomNavigation.setSelectedItemId(R.id.nav_home);

    binding.bottomNavigation.post(this::updatePeekHeight);
  }

  /**
   * Mode 0 uses the duration itself as the bar maximum: for 185000 the bars span 0 to 185000 and
   * the text shows the formatted duration. Other modes use a fixed 100, fill the bars and clear
   * the duration text.
   */
  private void updateDuration(long duration) {
    Log.d(TAG, "setDuration - duration:" + duration);
    if (playlistManager.getPlayerMode() == 0) {
      binding.bottomLayout.audioPlayerProgress.setMax((int) duration);
      binding.bottomLayout.audioPlayerMiniProgress.setMax((int) duration);
      binding.bottomLayout.audioPlayerDuration.setText(
          TimeFormatter.formatTime(duration));
    } else {
      binding.bottomLayout.audioPlayerProgress.setMax(100);
      binding.bottomLayout.audioPlayerProgress.post(this::resetTrackProgress);
      binding.bottomLayout.audioPlayerMiniProgress.setMax(100);
      binding.bottomLayout.audioPlayerMiniProgress.post(this::resetMiniProgress);
      binding.bottomLayout.audioPlayerDuration.setText(
          "");
    }
  }

  /**
   * The mini bar's touch listener consumes every event, so the bar shows progress but cannot be
   * dragged.
   */
  private void setupMiniPlayerListeners() {
    binding.bottomLayout.audioPlayerMiniPlayPause.setOnClickListener(this::onMiniPlayClicked);
    binding.bottomLayout.audioPlayerMiniProgress.setOnTouchListener(
        (v, event) -> consumeMiniProgressTouch(v, event));
  }

  private void setupPlayerControls() {
    binding.bottomLayout.audioPlayerCollapse.setOnClickListener(this::onCollapseClicked);
    binding.bottomLayout.audioPlayerTimer.setOnClickListener(this::onTimerClicked);
    binding.bottomLayout.audioPlayerLikeUnlike.setOnClickListener(this::onFavoriteClicked);
    binding.bottomLayout.audioPlayerShare.setOnClickListener(this::shareTrack);
    binding.bottomLayout.audioPlayerRepeat.setOnClickListener(this::onRepeatClicked);
    binding.bottomLayout.audioPlayerPlayPause.setOnClickListener(this::onPlayPauseClicked);
    // Same for the full-screen bar; seeking by touch is disabled.
    binding.bottomLayout.audioPlayerProgress.setOnTouchListener(
        (v, event) -> consumeTrackProgressTouch(v, event));
    binding.bottomLayout.audioPlayerPrevious.setOnClickListener(
        new ClickListener(this::onPreviousClicked));
    binding.bottomLayout.audioPlayerNext.setOnClickListener(
        new ClickListener(this::onNextClicked));
  }

  private void setupBottomSheet() {
    // The view model is scoped to this activity; onFavoriteClicked and onPlaylistItemChanged read
    // it.
    favoriteViewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);

    BottomSheetBehavior<View> bottomSheetBehavior =
        BottomSheetBehavior.from(binding.bottomLayout.container);
    // Not hideable, so the sheet moves only between collapsed and expanded and the player stays on
    // screen.
    bottomSheetBehavior.setHideable(false);
    binding.bottomLayout.container.setOnClickListener(MainActivity::toggleBottomSheet);
    bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // The sheet is not hideable, so the offset stays at or above 0. Every slide therefore
        // takes the second branch and shows the full-screen layout, and onStateChanged restores
        // the mini layout once the sheet settles collapsed.
        if (slideOffset == -1.0f) {
          binding.bottomNavigation.setVisibility(View.VISIBLE);
          binding.bottomLayout.audioPlayerMiniLayout.setVisibility(View.VISIBLE);
          binding.bottomLayout.audioPlayerFullScreenLayout.setVisibility(View.GONE);
        } else if (slideOffset > -1.0f) {
          binding.bottomNavigation.setVisibility(View.GONE);
          binding.bottomLayout.audioPlayerMiniLayout.setVisibility(View.GONE);
          binding.bottomLayout.audioPlayerFullScreenLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Settled states decide the final layout: collapsed shows the navigation bar and mini
        // player, and expanded shows only the full-screen player.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          binding.bottomNavigation.setVisibility(View.VISIBLE);
          binding.bottomLayout.audioPlayerMiniLayout.setVisibility(View.VISIBLE);
          binding.bottomLayout.audioPlayerFullScreenLayout.setVisibility(View.GONE);
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          binding.bottomNavigation.setVisibility(View.GONE);
          binding.bottomLayout.audioPlayerMiniLayout.setVisibility(View.GONE);
          binding.bottomLayout.audioPlayerFullScreenLayout.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /** * Applies the stored repeat option to the icon and the media players. */
  private void applyRepeatMode() {
    SharedPreferences pref = getSharedPreferences("PREF_PLAY_OPTIONS", MODE_PRIVATE);
    // Also refreshes repeatPlay from storage, so it matches whatever toggleRepeat last committed.
    repeatPlay =
        pref.getBoolean("PREF_PLAY_OPTIONS_IS_REPEAT_PLAY", false);
    if (repeatPlay) {
      binding.bottomLayout.audioPlayerRepeat.setImageResource(R.drawable.ic_repeat_one_white_36dp);
      for (com.devbrackets.android.playlistcore.api.MediaPlayerApi<MediaItem> player : mediaConnector
          .getMediaPlayers()) {
        if (player instanceof AudioPlayer) {
          ((AudioPlayer) player).setRepeatMode(1);
        }
      }
    } else {
      binding.bottomLayout.audioPlayerRepeat.setImageResource(R.drawable.ic_repeat_gray_36dp);
      for (com.devbrackets.android.playlistcore.api.MediaPlayerApi<MediaItem> player : mediaConnector
          .getMediaPlayers()) {
        if (player instanceof AudioPlayer) {
          ((AudioPlayer) player).setRepeatMode(0);
        }
      }
    }
  }

  /**
   * Marquee scrolling runs only on a single-line TextView that is selected, hence all three calls.
   */
  private void enableMarquee(TextView target) {
    target.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    target.setSingleLine(true);
    target.setSelected(true);
  }

  /** * Restores the last playlist saved in the local database. */
  private boolean restorePlaylist() {
    // A second call while a load is in progress returns false without touching the connector.
    if (isLoadingPlaylist) {
      return false;
    }

    isLoadingPlaylist = true;
    Log.d(TAG, "setupPlaylistManager called()");

    // Reassigns the shared connector on each call; this is where mediaConnector first becomes
    // non-null.
    mediaConnector = App.getMediaConnector();
    if (mediaConnector.getId() == playlistId) return false;
    List<MediaItem> mediaItems = new LinkedList<>();

    try {
      // Restore Last Playlist
      long itemProgressPos = 0;
      long itemTrackId = 0;
      // PlayQueue holds the saved track id and progress; with none saved, both stay 0 and the
      // first item is selected.
      PlayQueue currentItem = playerRepository.getCurrentItem();
      List<QueueTrack> queueTracks = playerRepository.getPlaylist();
      if (currentItem != null) {
        itemProgressPos = currentItem.getCurrentProgressPos();
        itemTrackId = currentItem.getCurrentTrackId();
      }
      Log.d(TAG, "마지막 재생 목록 갯수:" + queueTracks.size()
          + " 마지막 재생 목록 첫번째 항목:" + (queueTracks.size() > 0 ? queueTracks.get(0).getTitle() : "없음"));
      TrackData trackDataForPlayer =
          new TrackData();
      trackDataForPlayer.addQueueTracks(queueTracks);
      int i = 0, selectItem = 0;
      // selectItem ends as the index of the last item whose id matches the saved id: for queued
      // ids [7, 3, 9] and saved id 3 it becomes 1.
      for (TrackData.TrackItem item : trackDataForPlayer.getTrackItems()) {
        mediaItems.add(new MediaItem(item));
        if (item.getTrackId() == itemTrackId) {
          selectItem = i;
        }
        i++;
      }
      mediaConnector.setItems(mediaItems, 0);
      mediaConnector.setId(playlistId);
      mediaConnector.setCurrentPosition(selectItem);
      playlistId++;
      Log.d(TAG, "isFirstLoad:" + isFirstLoad);
      // On the first load, playback resumes at the saved progress of that item; afterwards
      // resetPlayback starts from the first item.
      if (isFirstLoad) {
        resumePlaybackAt(true, itemProgressPos);
      } else {
        resetPlayback();
      }
      isLoadingPlaylist = false;
    } catch (Exception e) {
      // A failure leaves mediaItems as built so far; when it is still empty, the remote load below
      // takes over.
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    /* 복귀된 재생 목록이 없다면 네트워크에서 데이터를 로딩해 옵니다. */
    if (mediaItems.size() == 0) {
      loadTracksRemote();
    }

    // true means a restore or a remote load was attempted.
    return true;
  }

  private void showTimerDialog() {
    // This activity becomes the timer's listener here; timerDialog is assigned right after, and
    // the timer callbacks below use it.
    SleepTimer.getInstance().setListener(this);

    timerDialog = TimerDialogFragment.getInstance();
    // isAdded keeps the dialog from being shown a second time while it is already attached.
    if (!timerDialog.isAdded())
      timerDialog.show(this.getSupportFragmentManager(), "dialog");
  }

  public void onTimerStateChanged() {
    updateTimerIcon();
  }

  /** * Called when the sleep timer is cancelled */
  @Override
  public void onTimerCancelled() {
    // Switches the dialog back to its time picker before refreshing the icon.
    timerDialog.showTimePicker();
    updateTimerIcon();
  }

  /** * Called when the sleep timer runs out; closes the app */
  @Override
  public void onTimerFinished() {
    // Killing the process after finish ends the whole app, not just this screen.
    finish();
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  public boolean onPlaybackStateChanged(com.devbrackets.android.playlistcore.data.PlaybackState state) {
    Log.d(TAG, "onPlaybackStateChanged called():" + state);
    // Only PLAYING and PAUSED update the views; other states fall through, and every path returns
    // false.
    switch (state) {
      case PLAYING:
        onPlayStateUpdated(true);
        return false;
      case PAUSED:
        onPlayStateUpdated(false);
        return false;
    }

    return false;
  }

  @Override
  public boolean onProgressUpdated(com.devbrackets.android.playlistcore.data.MediaProgress progress) {
    int playerMode = playlistManager.getPlayerMode();
    // The duration refresh happens once per item. In mode 0 it waits until the reported duration
    // is positive; other modes refresh on the first update.
    if (needsDurationUpdate) {
      if (playerMode == 0 && progress.getDuration() > 0) {
        needsDurationUpdate = false;
        updateDuration(progress.getDuration());
      } else if (playerMode != 0) {
        needsDurationUpdate = false;
        updateDuration(progress.getDuration());
      }
    }
    // Positions are compared as formatted strings, so a match holds for any update within the same
    // displayed time.
    String totalTime = TimeFormatter.formatTime(progress.getDuration());
    String currentTime =
        TimeFormatter.formatTime(progress.getPosition());
    binding.bottomLayout.audioPlayerPosition.setText(TimeFormatter.formatTime(progress.getPosition()));
    if (playlistManager.getPlayerMode() == 0) {
      binding.bottomLayout.audioPlayerProgress.setProgress((int) progress.getPosition());
      binding.bottomLayout.audioPlayerMiniProgress.setProgress((int) progress.getPosition());
      // The one-verse event fires once per item when the formatted position reads 01:30. With no
      // current item, playStatus stays 0, so a later update at the same displayed time tries
      // again.
      if (playStatus == 0 && currentTime.equals("01:30")) {
        Log.d(TAG, "addPlayStatus ONE_VERSE");
        MediaItem mediaItem = mediaConnector.getCurrentItem();
        if (mediaItem == null)
          return false;
        playStatus = 1;
        AnalyticsEvents.logPlayStatus(
            getApplicationContext(), mediaItem.getTrackId(),
            AnalyticsEvents.PlayStatus.ONE_VERSE);
        Bundle params = new Bundle();
        params.putInt("track_id", mediaItem.getTrackId());
        if (mediaItem.getIsAlbum()) {
          params.putInt("album_id", mediaConnector.getCurrentItem().getAlbumItem().getAlbumId());
          params.putString("album_title", mediaConnector.getCurrentItem().getAlbumItem().getTitle());
        }
        params.putString("play_status", AnalyticsEvents.PlayStatus.ONE_VERSE.name());
        params.putString("play_type", "select");
        params.putString("content_type", (mediaItem.getIsAlbum() ? "album" : "track"));
        params.putString("item_name", mediaItem.getTitle());
        firebaseAnalytics.logEvent("play_progress", params);
      } else if (playStatus == 1 && totalTime.equals(currentTime)) {
        Log.d(TAG, "addPlayStatus COMPLETE");
        MediaItem mediaItem = mediaConnector.getCurrentItem();
        playStatus = 2;
        if (mediaItem == null)
          return false;
        AnalyticsEvents.logPlayStatus(
            getApplicationContext(), mediaItem.getTrackId(),
            AnalyticsEvents.PlayStatus.COMPLETE);
        Bundle params = new Bundle();
        params.putInt("track_id", mediaItem.getTrackId());
        if (mediaItem.getIsAlbum()) {
          params.putInt("album_id", mediaConnector.getCurrentItem().getAlbumItem().getAlbumId());
          params.putString("album_title", mediaConnector.getCurrentItem().getAlbumItem().getTitle());
        }
        params.putString("play_status", AnalyticsEvents.PlayStatus.COMPLETE.name());
        params.putString("play_type", "select");
        params.putString("content_type", (mediaItem.getIsAlbum() ? "album" : "track"));
        params.putString("item_name", mediaItem.getTitle());
        firebaseAnalytics.logEvent("play_progress", params);
      }
    }

    return false;
  }

  /** * Called when the sleep timer starts */
  @Override
  public void onTimerStarted(int remainingSeconds) {
    // Switches the dialog to its running view and shows the starting time.
    timerDialog.showTimerRunning();
    timerDialog.showRemainingTime(remainingSeconds);
    updateTimerIcon();
  }

  /** * Called on each sleep timer tick; lowers the volume near the end */
  @Override
  public void onTimerTick(int remainingSeconds) {
    timerDialog.showRemainingTime(remainingSeconds);
    // Over the last five ticks the value given to each player scales down. For 5, 4, 3, 2, 1,
    // 0 seconds left it is 1.0, 0.8, 0.6, 0.4, 0.2, 0.0.
    if (remainingSeconds <= 5) {
      for (com.devbrackets.android.playlistcore.api.MediaPlayerApi<MediaItem> player : mediaConnector
          .getMediaPlayers()) {
        float volume = remainingSeconds * 0.2f;
        player.setVolume(volume, volume);
      }
    }
  }

  /**
   * Makes the mini play button visible; the first call also applies the stored repeat mode and
   * ends the first-load phase.
   */
  public void showPlayerControls() {
    binding.bottomLayout.audioPlayerMiniPlayPause.setVisibility(View.VISIBLE);
    if (isFirstLoad) {
      applyRepeatMode();
      isFirstLoad = false;
    }
  }

  /**
   * Shows the tag track list and passes it the tag. The result of showFragment is cast to
   * TagTrackFragment, so the TrackFragment tag must map to that type.
   */
  public void openTrackList(int position, int tagId, String tagName) {
    FragmentNavigator navigator =
        new FragmentNavigator(getSupportFragmentManager(), R.id.fragment_container);
    TagTrackFragment fragment = (TagTrackFragment)
        navigator.showFragment("TrackFragment", false);
    fragment.initTag(tagId, tagName);
    Bundle params = new Bundle();
    params.putInt("tag_id", tagId);
    params.putString("item_category", tagName);
    firebaseAnalytics.logEvent("view_item_list", params);
  }

  @Override
  public boolean onPlaylistItemChanged(MediaItem item, boolean hasNext,
                   boolean hasPrevious) {
    Log.d(TAG, "onPlaylistItemChanged called() hasNext:" + hasNext + " hasPrevious:" + hasPrevious);
    // Resets per-item state so onProgressUpdated refreshes the duration and restarts the analytics
    // stages for the new item.
    needsDurationUpdate = true;
    playStatus = 0;

    if (item != null) {
      // Saves the current player mode with the repository for every non-null item.
      playerRepository.setPlayerMode(playlistManager.getPlayerMode());
      if (playlistManager.getPlayerMode() == 0) {
        // Only mode 0 items are recorded as recent. Album items are stored under the album id with
        // type album, and other items under the track id with type track.
        final RecentMusic recentMusic = new RecentMusic(
            item.getIsAlbum() ? item.getAlbumItem().getAlbumId() : item.getTrackId(),
            item.getTitle(),
            item.getArtworkUrl(),
            item.getThumbnailUrl(),
            item.getIsAlbum() ? "album" : "track",
            LocalDateTime.now(),
            item.getTrackItem().getDuration());
          recentMusicViewModel.insertRecentMusic(recentMusic);
      }

      // Artwork is skipped while not resumed; syncPlayerState replays the current item on resume,
      // so the images load then.
      if (isResumed) {
        RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(App.getInstance())
                    .load(item.getThumbnailUrl())
                    .apply(options)
                    .into(binding.bottomLayout.audioPlayerMiniArtwork);

            Glide.with(App.getInstance())
                .load(item.getArtworkUrl())
                .apply(options)
                .into(binding.bottomLayout.audioPlayerArtkwork);

        // The background is the artwork blurred with radius 80 at sampling 3, under a black
        // overlay with alpha 50 of 255. The target sets it as the sheet background and does
        // nothing when cleared.
        Glide.with(App.getInstance())
                    .load(item.getArtworkUrl())
                    .apply(options)
                    .transform(new MultiTransformation<>(new BlurTransformation(80, 3),
                        new ColorFilterTransformation(Color.argb(50, 0, 0, 0))))
                    .into(new CustomTarget<Drawable>() {
                      @Override
                      public void onResourceReady(
                          @NonNull Drawable resource,
                          @Nullable Transition<? super Drawable> transition) {
                          binding.bottomLayout.container.setBackground(resource);
                      }

                      @Override
                      public void onLoadCleared(@Nullable Drawable placeholder) {

                      }
                  });
            }

      binding.bottomLayout.audioPlayerTopTitle.setText(playlistManager.getPlayerTitle());
      enableMarquee(binding.bottomLayout.audioPlayerMiniTitle);
      enableMarquee(binding.bottomLayout.audioPlayerTrackTitle);

      if (item.getIsAlbum()) {
        binding.bottomLayout.audioPlayerMiniTitle.setText(item.getTitle());
        binding.bottomLayout.audioPlayerMiniSubTitle.setText(item.getAlbum());
        binding.bottomLayout.audioPlayerMiniSubTitle.setVisibility(View.VISIBLE);
      } else {
        binding.bottomLayout.audioPlayerMiniTitle.setText(item.getTitle());
        binding.bottomLayout.audioPlayerMiniSubTitle.setVisibility(View.GONE);
      }
      binding.bottomLayout.audioPlayerTrackTitle.setText(item.getTitle());
      binding.bottomLayout.audioPlayerAlbumTitle.setText(item.getAlbum());
      binding.bottomLayout.audioPlayerArtist.setText(item.getArtist());
      // The like icon reflects whether the track is already a favorite.
      if (favoriteViewModel.countFavorite(item.getTrackId()) > 0)
        binding.bottomLayout.audioPlayerLikeUnlike.setImageResource(R.drawable.ic_favorite_white_36dp);
      else
        binding.bottomLayout.audioPlayerLikeUnlike.setImageResource(R.drawable.ic_favorite_border_white_36dp);

      showPlayerControls();

      // 마지막 곡 재생 시 새롭게 재생 리스트를 구성합니다.
      if (!hasNext) {
        reshufflePlaylist();
      }
    }

    return false;
  }

  @Override
  public void onBackPressed() {
    // A registered handler takes every back press. Without one, two presses within 2000 ms exit
    // the app.
    if (backPressHandler != null)
      backPressHandler.handleBackPress();
    else if (backPressedTime == 0L) {
      Snackbar.make(findViewById(R.id.main_layout),
              R.string.msg_exit_app,
              Snackbar.LENGTH_LONG)
          .show();
      backPressedTime = System.currentTimeMillis();
    } else if ((int) (System.currentTimeMillis() - backPressedTime) > 2000) {
      Snackbar.make(findViewById(R.id.main_layout),
              R.string.msg_exit_app,
              Snackbar.LENGTH_LONG)
          .show();
      backPressedTime = 0L;
    } else {
      super.onBackPressed();
      finish();
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding =
        ActivityMainBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // permitAll turns off StrictMode thread checks, so blocking calls on the main thread, such as
    // the synchronous repository reads in restorePlaylist, are not reported.
    StrictMode.ThreadPolicy policy =
        new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);

    // initialize runs before the network check; a failed check skips only the rate dialog and
    // leaves a retry snackbar.
    initialize();
    if (!ensureNetwork()) return;

    AppRater.showRateDialogIfNeeded(this);
  }

  @Override
  protected void onDestroy() {
    Log.d(TAG, "onDestroy()");
    super.onDestroy();
    adsManager = null;
    // Disposing cancels pending track requests so their callbacks do not reach this destroyed
    // activity.
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    isResumed = false;
    if (mediaConnector != null) {
      mediaConnector.release();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops artwork loading until the next onResume.
    isResumed = false;
  }

  @Override
  protected void onRestart() {
    Log.d(TAG, "onRestart()");
    super.onRestart();
  }

  @Override
  public void onResume() {
    Log.d(TAG, "onResume()");
    super.onResume();
    isResumed = true;
    // mediaConnector is set only after restorePlaylist has run; while a notice holds initialize
    // back, nothing is registered.
    if (mediaConnector != null) {
            // Register the listeners and sync the player views
      mediaConnector.registerPlaylistListener(this);
      mediaConnector.registerProgressListener(this);
      syncPlayerState();
    }
  }

  /**
   * A non-null handler replaces the double-press exit; setting null brings it back.
   */
  public void setBackPressHandler(BackPressHandler backPressHandler) {
    this.backPressHandler = backPressHandler;
  }

  private static boolean consumeTrackProgressTouch(View v,
                                                   MotionEvent event) {
    return true;
  }

  private static boolean consumeMiniProgressTouch(View v, MotionEvent event) {
    return true;
  }

  /** * Handles back presses in place of the activity */
  public interface BackPressHandler {
    /**
     * Called in place of the default back handling while a handler is registered.
     */
    void handleBackPress();
  }
}
