// Stands in for the skeleton placeholder library (its screen, a1.g_2 in the first commit), which is
// not served.
package skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a fixed number of placeholder rows in a list until {@link #hide()} puts the real adapter
 * back.
 */
public class SkeletonScreen {
    private static final int ROW_COUNT = 10;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;

    SkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter<?> actualAdapter,
                   @LayoutRes int layoutResId) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        recyclerView.setAdapter(new PlaceholderAdapter(layoutResId));
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @LayoutRes
        private final int layoutResId;

        PlaceholderAdapter(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return ROW_COUNT;
        }
    }
}
