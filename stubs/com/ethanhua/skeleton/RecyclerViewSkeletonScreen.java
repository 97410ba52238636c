// Stands in for the skeleton placeholder library (com.ethanhua:skeleton), which is not served.
package com.ethanhua.skeleton;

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
public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private static final int ROW_COUNT = 10;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;

    RecyclerViewSkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter<?> actualAdapter,
                               @LayoutRes int layoutResId) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        recyclerView.setAdapter(new PlaceholderAdapter(layoutResId));
    }

    @Override
    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    /**
     * Collects the list, its real adapter and the placeholder row layout, then shows the
     * placeholder.
     */
    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        @LayoutRes
        private int layoutResId;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The adapter put back on the list by {@link RecyclerViewSkeletonScreen#hide()}.
         */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Replaces the list's adapter with placeholder rows at once.
         */
        public RecyclerViewSkeletonScreen show() {
            return new RecyclerViewSkeletonScreen(recyclerView, adapter, layoutResId);
        }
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
            // Rows are inflated bare and never animate, while the library by default wraps each
            // placeholder row in a shimmer layout.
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
