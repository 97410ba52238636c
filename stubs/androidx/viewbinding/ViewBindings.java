// Stands in for androidx.viewbinding:viewbinding (ViewBindings), which is not served.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * Lookups used by the generated bindings.
 */
public final class ViewBindings {
  private ViewBindings() {
  }

  /**
   * Finds the first descendant of rootView's children with the id; rootView itself is not
   * matched. Returns null when rootView is not a ViewGroup or no child holds the id.
   */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
      T view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
