/*
 * Each test drives one internal helper through its public calls and checks the observable result:
 * bytes written, a version string, a default setting, receiver registration and stored
 * preferences. Broadcasts reach a receiver only when the Robolectric main looper is idled, so a
 * test asserting on a listener idles first.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.broadcast.StateBroadcaster;
import app.broadcast.StateListener;
import app.components.ComponentContainer;
import app.core.InstallationIdentifier;
import app.messaging.encoding.MessagingClientEventExtension;
import app.messaging.event.MessagingClientEvent;
import app.messaging.event.MessagingEvent;
import app.settings.SettingsProvider;
import app.settings.SettingsStore;
import app.state.StateRegistry;
import app.version.Library;
import app.version.LibraryVersionProvider;
import app.version.VersionProvider;

@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {

    @Test
    public void encodeWritesTheNestedEventUnderFieldOne() {
        // The expected array is the whole output, so any extra, missing or reordered byte fails
        // the test.
        byte[] bytes = MessagingClientEventExtension.encode(new MessagingClientEvent(new MessagingEvent(300, "id")));
        // field 1 (length 7) holding: field 1 varint 300, field 2 text "id"
        assertArrayEquals(new byte[]{0x0A, 7, 0x08, (byte) 0xAC, 0x02, 0x12, 2, 'i', 'd'}, bytes);
        // A type without an encoder fails before anything is written.
        assertEquals(0, MessagingClientEventExtension.encode("text").length);
    }

    @Test
    public void versionListsComponentLibrariesThenRegisteredOnes() {
        // LinkedHashSet keeps insertion order, which makes the expected "a then b" order
        // deterministic.
        Set<Library> libraries = new LinkedHashSet<>(Arrays.asList(Library.create("a", "1.0"), Library.create("b", "2.0")));
        // The container's get throws, so the provider must build its version from setOf alone.
        VersionProvider provider = LibraryVersionProvider.getComponent().create(new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                throw new AssertionError();
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> type) {
                return (Set<T>) libraries;
            }
        });
        // Each entry is name/version, and entries are joined by single spaces in set order.
        assertEquals("a/1.0 b/2.0", provider.getVersion());
    }

    @Test
    public void settingsReadAssetOnlyUpdatesDefault() {
        // A freshly created settings object reports asset-only updates as off.
        assertFalse(((SettingsStore) SettingsProvider.getInstance().createSettings()).isAssetOnlyUpdates());
    }

    /**
     * Subclass that exposes the protected listeners list and turns each broadcast's state extra
     * into a dispatch.
     */
    static class TestBroadcaster extends StateBroadcaster<String> {
        TestBroadcaster(Context context) {
            super(new StateRegistry(), new IntentFilter("test.STATE"), context);
        }

        @Override
        protected void onReceive(Context context, Intent intent) {
            dispatchState(intent.getStringExtra("state"));
        }

        void addListener(StateListener<String> listener) {
            listeners.add(listener);
        }

        void clearListeners() {
            listeners.clear();
        }
    }

    @Test
    public void broadcasterListensOnlyWhileEnabledOrListenedTo() {
        Context context = RuntimeEnvironment.getApplication();
        TestBroadcaster broadcaster = new TestBroadcaster(context);
        List<String> states = new ArrayList<>();
        broadcaster.addListener(states::add);
        // Adding a listener straight to the list does not register the receiver.
        assertFalse(broadcaster.isReceiverRegistered());

        broadcaster.setEnabled(true);
        assertTrue(broadcaster.isReceiverRegistered());
        context.sendBroadcast(new Intent("test.STATE").putExtra("state", "downloading"));
        // The broadcast is delivered only when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("downloading"), states);

        broadcaster.setEnabled(false);
        // Disabling keeps the receiver while a listener remains. After the listeners are cleared,
        // a second setEnabled(false) unregisters it.
        assertTrue(broadcaster.isReceiverRegistered());
        broadcaster.clearListeners();
        broadcaster.setEnabled(false);
        assertFalse(broadcaster.isReceiverRegistered());
        context.sendBroadcast(new Intent("test.STATE").putExtra("state", "installed"));
        shadowOf(Looper.getMainLooper()).idle();
        // The unregistered receiver misses the second broadcast, so the list still holds one
        // state.
        assertEquals(1, states.size());
    }

    @Test
    public void installationKeepsOneId() {
        Context context = RuntimeEnvironment.getApplication();
        String id = InstallationIdentifier.getInstallationId(context);
        // A second call returns the same id, and the id is stored in private preferences under
        // PREF_UNIQUE_ID, in a file of the same name.
        assertEquals(id, InstallationIdentifier.getInstallationId(context));
        assertEquals(id, context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE).getString("PREF_UNIQUE_ID", null));
    }
}
