package app.state;

/**
 * The registry a {@link app.broadcast.StateBroadcaster} belongs to. It holds no state of its own.
 */
public class StateRegistry {
}
