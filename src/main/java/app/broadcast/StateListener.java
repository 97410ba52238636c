/*
 * Callback that StateBroadcaster.dispatchState calls with each state value.
 */
package app.broadcast;

import androidx.annotation.NonNull;

public interface StateListener<StateT> {
    void onStateChanged(@NonNull StateT state);
}
