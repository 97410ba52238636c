/*
 * Base for objects that listen to Android broadcasts matching a fixed IntentFilter and pass state
 * values on to StateListeners. A StateReceiver is registered on the resolved context only while
 * the broadcaster is enabled or has listeners, and it is unregistered once neither is true.
 * Subclasses turn received intents into state in onReceive and hand that state to dispatchState.
 * setEnabled, dispatchState and isReceiverRegistered all synchronize on the instance, so
 * registration changes and dispatch never interleave.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import app.state.StateRegistry;
import app.util.ContextHelper;

public abstract class StateBroadcaster<StateT> {
    protected final StateRegistry registry;
    protected final Set<StateListener<StateT>> listeners = new HashSet<>();

    private final IntentFilter filter;
    private final Context context;

    @Nullable
    private StateReceiver receiver = null;
    private volatile boolean enabled = false;

    protected StateBroadcaster(StateRegistry registry,
                               IntentFilter filter,
                               Context context) {
        this.registry = registry;
        this.filter = filter;
        this.context = ContextHelper.resolve(context);
    }

    // the receiver stays registered only while enabled or while there are listeners
    private final void updateReceiverRegistration() {
        // The receiver field doubles as the registered flag, so repeated calls with no change in
        // state neither register nor unregister a second time.
        if ((enabled || !listeners.isEmpty()) && receiver == null) {
            receiver = new StateReceiver(this);
            context.registerReceiver(receiver, filter);
        }
        if (!enabled && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    protected abstract void onReceive(Context context, Intent intent);

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateReceiverRegistration();
    }

    public final synchronized void dispatchState(StateT state) {
        // Iterating a copy lets a listener add or remove listeners from inside onStateChanged
        // without a ConcurrentModificationException.
        for (StateListener<StateT> listener : new HashSet<StateListener<StateT>>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    public final synchronized boolean isReceiverRegistered() {
        return (receiver != null);
    }
}
