// Stands in for PlaylistCore's PlaylistItemChange (com.devbrackets.android.playlistcore.data.d_2
// in the first commit), which is not served. The accessor names are the first commit's.
package com.devbrackets.android.playlistcore.data;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

/**
 * The item the playlist moved to, and whether there are items after and before it.
 */
public class PlaylistItemChange<I extends PlaylistItem> {
    private final I currentItem;
    private final boolean hasNext;
    private final boolean hasPrevious;

    public PlaylistItemChange(I currentItem, boolean hasNext, boolean hasPrevious) {
        this.currentItem = currentItem;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    /**
     * The current item.
     */
    public I a() {
        return currentItem;
    }

    /**
     * Whether an item follows the current one.
     */
    public boolean b() {
        return hasNext;
    }

    /**
     * Whether an item comes before the current one.
     */
    public boolean c() {
        return hasPrevious;
    }
}
