/*
 * Binds the child views of an already inflated layout to typed public fields, so callers can reach
 * each widget without their own lookups. The static bind method finds each required child by
 * resource id in a fixed order, then passes them all to the private constructor, which keeps most
 * of them as final fields. If any lookup returns null, bind stops at that view and throws with its
 * resource name, so a binding is either fully populated or never created. The root view is kept
 * twice, as rootView and as container.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravo.relaxradio.R;

/**
 * Implements ViewBinding, so getRoot hands back the root; every field is final and set once in the
 * constructor, so a binding can never be repointed at other views.
 */
public final class AudioPlayerBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it and container refers to the
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioPlayerAlbumTitle;

  @NonNull
  public final TextView audioPlayerArtist;

  @NonNull
  public final ImageView audioPlayerArtkwork;

  @NonNull
  public final ImageView audioPlayerCollapse;

  @NonNull
  public final TextView audioPlayerDuration;

  @NonNull
  public final RelativeLayout audioPlayerFullScreenLayout;

  @NonNull
  public final ImageView audioPlayerLikeUnlike;

  @NonNull
  public final TextView audioPlayerLive;

  @NonNull
  public final ImageView audioPlayerMiniArtwork;

  @NonNull
  public final RelativeLayout audioPlayerMiniLayout;

  @NonNull
  public final ImageView audioPlayerMiniPlayPause;

  @NonNull
  public final ProgressBar audioPlayerMiniProgress;

  @NonNull
  public final TextView audioPlayerMiniSubTitle;

  @NonNull
  public final TextView audioPlayerMiniTitle;

  @NonNull
  public final ImageView audioPlayerNext;

  @NonNull
  public final ImageView audioPlayerPlayPause;

  @NonNull
  public final TextView audioPlayerPosition;

  @NonNull
  public final ImageView audioPlayerPrevious;

  @NonNull
  public final ProgressBar audioPlayerProgress;

  @NonNull
  public final ImageView audioPlayerRedDot;

  @NonNull
  public final ImageView audioPlayerRepeat;

  @NonNull
  public final ImageView audioPlayerShare;

  @NonNull
  public final ImageView audioPlayerTimer;

  @NonNull
  public final TextView audioPlayerTopTitle;

  @NonNull
  public final TextView audioPlayerTrackTitle;

  /**
   * Not found by id: bind stores the root view itself here, so container and getRoot() always
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Private, so bind is the only way to build a binding and each argument has already passed its
   * null check. It also receives the artwork container, the controls container and the mini title
   * layout, but keeps no field for them; their only effect is that bind fails when any of them is
   * absent.
   */
  private AudioPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioPlayerAlbumTitle, @NonNull TextView audioPlayerArtist,
      @NonNull ImageView audioPlayerArtkwork,
      @NonNull ConstraintLayout audioPlayerArtworkCotainer,
      @NonNull ImageView audioPlayerCollapse,
      @NonNull LinearLayout audioPlayerControlsContainer,
      @NonNull TextView audioPlayerDuration,
      @NonNull RelativeLayout audioPlayerFullScreenLayout,
      @NonNull ImageView audioPlayerLikeUnlike, @NonNull TextView audioPlayerLive,
      @NonNull ImageView audioPlayerMiniArtwork,
      @NonNull RelativeLayout audioPlayerMiniLayout,
      @NonNull ImageView audioPlayerMiniPlayPause,
      @NonNull ProgressBar audioPlayerMiniProgress,
      @NonNull TextView audioPlayerMiniSubTitle, @NonNull TextView audioPlayerMiniTitle,
      @NonNull LinearLayout audioPlayerMiniTitleLayout,
      @NonNull ImageView audioPlayerNext, @NonNull ImageView audioPlayerPlayPause,
      @NonNull TextView audioPlayerPosition, @NonNull ImageView audioPlayerPrevious,
      @NonNull ProgressBar audioPlayerProgress, @NonNull ImageView audioPlayerRedDot,
      @NonNull ImageView audioPlayerRepeat, @NonNull ImageView audioPlayerShare,
      @NonNull ImageView audioPlayerTimer, @NonNull TextView audioPlayerTopTitle,
      @NonNull TextView audioPlayerTrackTitle, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.audioPlayerAlbumTitle = audioPlayerAlbumTitle;
    this.audioPlayerArtist = audioPlayerArtist;
    this.audioPlayerArtkwork = audioPlayerArtkwork;
    this.audioPlayerCollapse = audioPlayerCollapse;
    this.audioPlayerDuration = audioPlayerDuration;
    this.audioPlayerFullScreenLayout = audioPlayerFullScreenLayout;
    this.audioPlayerLikeUnlike = audioPlayerLikeUnlike;
    this.audioPlayerLive = audioPlayerLive;
    this.audioPlayerMiniArtwork = audioPlayerMiniArtwork;
    this.audioPlayerMiniLayout = audioPlayerMiniLayout;
    this.audioPlayerMiniPlayPause = audioPlayerMiniPlayPause;
    this.audioPlayerMiniProgress = audioPlayerMiniProgress;
    this.audioPlayerMiniSubTitle = audioPlayerMiniSubTitle;
    this.audioPlayerMiniTitle = audioPlayerMiniTitle;
    this.audioPlayerNext = audioPlayerNext;
    this.audioPlayerPlayPause = audioPlayerPlayPause;
    this.audioPlayerPosition = audioPlayerPosition;
    this.audioPlayerPrevious = audioPlayerPrevious;
    this.audioPlayerProgress = audioPlayerProgress;
    this.audioPlayerRedDot = audioPlayerRedDot;
    this.audioPlayerRepeat = audioPlayerRepeat;
    this.audioPlayerShare = audioPlayerShare;
    this.audioPlayerTimer = audioPlayerTimer;
    this.audioPlayerTopTitle = audioPlayerTopTitle;
    this.audioPlayerTrackTitle = audioPlayerTrackTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object passed to bind without any further lookup.
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout with a descendant for each required id. A
   * missing view throws NullPointerException; a root of another type passes every lookup and then
   * throws ClassCastException at the cast.
   */
  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Labeled block: each failed lookup breaks to the code after the block, skipping the remaining
    // lookups and the return, so leaving the block without returning always means a view is
    // missing. For example, if audio_player_artist is absent, id still equals
    // R.id.audio_player_artist when the break runs, and the exception names that resource.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.audio_player_album_title;
      TextView audioPlayerAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerAlbumTitle == null) {
        break missingId;
      }

      id = R.id.audio_player_artist;
      TextView audioPlayerArtist = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerArtist == null) {
        break missingId;
      }

      id = R.id.audio_player_artkwork;
      ImageView audioPlayerArtkwork = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerArtkwork == null) {
        break missingId;
      }

      // Required here even though the binding keeps no field for it, so removing this view from
      // the layout makes bind throw.
      id = R.id.audio_player_artwork_cotainer;
      ConstraintLayout audioPlayerArtworkCotainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerArtworkCotainer == null) {
        break missingId;
      }

      id = R.id.audio_player_collapse;
      ImageView audioPlayerCollapse = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerCollapse == null) {
        break missingId;
      }

      // Like the artwork container, this view is only checked for presence and is not stored.
      id = R.id.audio_player_controls_container;
      LinearLayout audioPlayerControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerControlsContainer == null) {
        break missingId;
      }

      id = R.id.audio_player_duration;
      TextView audioPlayerDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerDuration == null) {
        break missingId;
      }

      id = R.id.audio_player_full_screen_layout;
      RelativeLayout audioPlayerFullScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFullScreenLayout == null) {
        break missingId;
      }

      id = R.id.audio_player_like_unlike;
      ImageView audioPlayerLikeUnlike = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerLikeUnlike == null) {
        break missingId;
      }

      id = R.id.audio_player_live;
      TextView audioPlayerLive = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerLive == null) {
        break missingId;
      }

      id = R.id.audio_player_mini_artwork;
      ImageView audioPlayerMiniArtwork = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMiniArtwork == null) {
        break missingId;
      }

      id = R.id.audio_player_mini_layout;
      RelativeLayout audioPlayerMiniLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMiniLayout == null) {
        break missingId;
      }

      id = R.id.audio_player_mini_play_pause;
      ImageView audioPlayerMiniPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMiniPlayPause == null) {
        break missingId;
      }

      id = R.id.audio_player_mini_progress;
      ProgressBar audioPlayerMiniProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMiniProgress == null) {
        break missingId;
      }

      id = R.id.audio_player_mini_sub_title;
      TextView audioPlayerMiniSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMiniSubTitle == null) {
        break missingId;
      }

      id = R.id.audio_player_mini_title;
      TextView audioPlayerMiniTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMiniTitle == null) {
        break missingId;
      }

      // The last of the three views that are checked but not kept; a missing one still aborts the
      // whole bind.
      id = R.id.audio_player_mini_title_layout;
      LinearLayout audioPlayerMiniTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMiniTitleLayout == null) {
        break missingId;
      }

      id = R.id.audio_player_next;
      ImageView audioPlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNext == null) {
        break missingId;
      }

      id = R.id.audio_player_play_pause;
      ImageView audioPlayerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerPlayPause == null) {
        break missingId;
      }

      id = R.id.audio_player_position;
      TextView audioPlayerPosition = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerPosition == null) {
        break missingId;
      }

      id = R.id.audio_player_previous;
      ImageView audioPlayerPrevious = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerPrevious == null) {
        break missingId;
      }

      id = R.id.audio_player_progress;
      ProgressBar audioPlayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerProgress == null) {
        break missingId;
      }

      id = R.id.audio_player_red_dot;
      ImageView audioPlayerRedDot = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerRedDot == null) {
        break missingId;
      }

      id = R.id.audio_player_repeat;
      ImageView audioPlayerRepeat = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerRepeat == null) {
        break missingId;
      }

      id = R.id.audio_player_share;
      ImageView audioPlayerShare = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerShare == null) {
        break missingId;
      }

      id = R.id.audio_player_timer;
      ImageView audioPlayerTimer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerTimer == null) {
        break missingId;
      }

      id = R.id.audio_player_top_title;
      TextView audioPlayerTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerTopTitle == null) {
        break missingId;
      }

      id = R.id.audio_player_track_title;
      TextView audioPlayerTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerTrackTitle == null) {
        break missingId;
      }

      // The root also serves as container. This cast runs only after all lookups have succeeded,
      // and it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // A second cast of the same root, so both casts succeed or fail together, and rootView and
      // container end up as the same reference.
      return new AudioPlayerBinding((LinearLayout) rootView,
          audioPlayerAlbumTitle,
          audioPlayerArtist,
          audioPlayerArtkwork,
          audioPlayerArtworkCotainer,
          audioPlayerCollapse,
          audioPlayerControlsContainer,
          audioPlayerDuration,
          audioPlayerFullScreenLayout,
          audioPlayerLikeUnlike,
          audioPlayerLive,
          audioPlayerMiniArtwork,
          audioPlayerMiniLayout,
          audioPlayerMiniPlayPause,
          audioPlayerMiniProgress,
          audioPlayerMiniSubTitle,
          audioPlayerMiniTitle,
          audioPlayerMiniTitleLayout,
          audioPlayerNext,
          audioPlayerPlayPause,
          audioPlayerPosition,
          audioPlayerPrevious,
          audioPlayerProgress,
          audioPlayerRedDot,
          audioPlayerRepeat,
          audioPlayerShare,
          audioPlayerTimer,
          audioPlayerTopTitle,
          audioPlayerTrackTitle,
          container);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
