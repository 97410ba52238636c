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
     * Searches the children of rootView, and their descendants, for the id; rootView itself is
     * not matched. Null when no child holds the id.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (rootView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) rootView;
            for (int index = 0; index < parent.getChildCount(); index++) {
                T found = parent.getChildAt(index).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
