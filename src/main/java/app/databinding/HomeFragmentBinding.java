/*
 * Inflates or binds the fragment_home layout and exposes two of its views, a TextView and a
 * RecyclerView, as typed fields. inflate builds the view tree, attaches it to parent if asked, and
 * passes it to bind. bind looks up fourteen required children by id in a fixed order and throws,
 * naming the first one it cannot find. The other twelve views are only checked for presence and
 * are not kept.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.widget.CustomScrollView;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeRadioTitle;

  @NonNull
  public final RecyclerView rvHomeLiveStream;

  /**
   * Stores only the root, homeRadioTitle and rvHomeLiveStream. The other twelve arguments are
   * dropped when the constructor returns, so code that needs them must look them up again from
   * getRoot().
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeContainer, @NonNull TextView homeRadioTitle,
      @NonNull TextView homeRecentMusicMore, @NonNull TextView homeRecentMusicTitle,
      @NonNull RecyclerView newAlbumRecyclerview, @NonNull TextView newAlbumTitle,
      @NonNull RecyclerView recommendedAlbumRecyclerview,
      @NonNull TextView recommendedAlbumTitle, @NonNull TextView recommendedTagsTitle,
      @NonNull RecyclerView rvHomeLiveStream, @NonNull RecyclerView rvHomeRecentMusic,
      @NonNull CustomScrollView scrollView, @NonNull LinearLayout tagContainer,
      @NonNull ChipGroup tagcontainerLayout) {
    this.rootView = rootView;
    this.homeRadioTitle = homeRadioTitle;
    this.rvHomeLiveStream = rvHomeLiveStream;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always called with false, so the returned root is the fragment_home root and
   * not parent; parent, when non-null, still supplies layout params. Attaching is then done with
   * addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Same break-to-error pattern: a null lookup leaves id on the failing view and jumps past the
    // return to the throw.
    missingId: {
      id = R.id.home_container;
      LinearLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_radio_title;
      TextView homeRadioTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeRadioTitle == null) {
        break missingId;
      }

      id = R.id.home_recent_music_more;
      TextView homeRecentMusicMore = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentMusicMore == null) {
        break missingId;
      }

      id = R.id.home_recent_music_title;
      TextView homeRecentMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentMusicTitle == null) {
        break missingId;
      }

      id = R.id.new_album_recyclerview;
      RecyclerView newAlbumRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (newAlbumRecyclerview == null) {
        break missingId;
      }

      id = R.id.new_album_title;
      TextView newAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (newAlbumTitle == null) {
        break missingId;
      }

      id = R.id.recommended_album_recyclerview;
      RecyclerView recommendedAlbumRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recommendedAlbumRecyclerview == null) {
        break missingId;
      }

      id = R.id.recommended_album_title;
      TextView recommendedAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedAlbumTitle == null) {
        break missingId;
      }

      id = R.id.recommended_tags_title;
      TextView recommendedTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTagsTitle == null) {
        break missingId;
      }

      id = R.id.rv_home_live_stream;
      RecyclerView rvHomeLiveStream = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeLiveStream == null) {
        break missingId;
      }

      id = R.id.rv_home_recent_music;
      RecyclerView rvHomeRecentMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeRecentMusic == null) {
        break missingId;
      }

      // This id is read from androidx.preference.R rather than the app's R class; the lookup
      // succeeds only if the layout's scroll view has that same id value.
      id = androidx.preference.R.id.scrollView;
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tagcontainerLayout;
      ChipGroup tagcontainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagcontainerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after all fourteen lookups have passed.
      return new HomeFragmentBinding((LinearLayout) rootView, homeContainer, homeRadioTitle,
          homeRecentMusicMore, homeRecentMusicTitle, newAlbumRecyclerview, newAlbumTitle,
          recommendedAlbumRecyclerview, recommendedAlbumTitle, recommendedTagsTitle,
          rvHomeLiveStream, rvHomeRecentMusic, scrollView, tagContainer, tagcontainerLayout);
    }
    // Reached only by a break, so id names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
