// Stands in for the skeleton placeholder library (its builder, a1.e_2 in the first commit), which
// is not served.
package skeleton;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Collects the list, its real adapter and the placeholder row layout, then shows the placeholder.
 */
public class SkeletonBuilder {
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    @LayoutRes
    private int layoutResId;

    private SkeletonBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static SkeletonBuilder bind(RecyclerView recyclerView) {
        return new SkeletonBuilder(recyclerView);
    }

    /**
     * The adapter put back on the list by {@link SkeletonScreen#hide()}.
     */
    public SkeletonBuilder adapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public SkeletonBuilder load(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    /**
     * Replaces the list's adapter with placeholder rows at once.
     */
    public SkeletonScreen show() {
        return new SkeletonScreen(recyclerView, adapter, layoutResId);
    }
}
