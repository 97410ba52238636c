/*
 * View binding for the main screen: inflate builds the layout and hands its root to bind, which
 * looks up each required child by id and wraps them in an immutable holder. The bottom layout is
 * itself bound through AudioPlayerBinding.bind before the navigation view is looked up, so an
 * error inside the player is thrown first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravo.relaxradio.R;

/**
 * Binding for R.layout.activity_main. The bottom layout is the included audio player, bound in
 * turn by AudioPlayerBinding, so a missing player view fails here too.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AudioPlayerBinding bottomLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AudioPlayerBinding bottomLayout, @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the activity sets the returned root as its content view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return bind(root);
  }

  /**
   * Checks the ids in order and names the first absent one in a NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out of the labeled block skips the constructor and falls through to the single
    // throw below, so every missing view shares one error path.
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      AudioPlayerBinding binding_bottomLayout = AudioPlayerBinding.bind(bottomLayout);

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws a
      // ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, binding_bottomLayout,
          bottomNavigation);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
