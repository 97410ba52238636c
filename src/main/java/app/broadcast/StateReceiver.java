/*
 * Receiver that forwards every onReceive call, with its context and intent unchanged, to the
 * StateBroadcaster given at construction.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands every broadcast it receives to its {@link StateBroadcaster}.
 */
final class StateReceiver extends BroadcastReceiver {
    private final StateBroadcaster<?> broadcaster;

    StateReceiver(StateBroadcaster<?> broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        broadcaster.onReceive(context, intent);
    }
}
