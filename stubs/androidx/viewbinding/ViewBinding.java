// Stands in for androidx.viewbinding:viewbinding (ViewBinding), which is not served.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A generated binding: typed handles to the views of one layout.
 */
public interface ViewBinding {
    /**
     * Returns the outermost view of the bound layout.
     */
    @NonNull
    View getRoot();
}
