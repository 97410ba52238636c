/*
 * Collects an event's parameters as EventParam entries in a list. AnalyticsTracker names the
 * bundle and serializes it with a registered adapter.
 */
package tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one event, in the order they were put; a repeated key is kept twice. The
 * name is the one the event is logged under.
 */
public class EventBundle {

    private final List<EventParam> params = new ArrayList<>();
    private String name;

    public void put(String key, String value) {
        params.add(new EventParam(key, value));
    }

    public List<EventParam> getParams() {
        // Returns the live list, so changes made through it change the bundle.
        return params;
    }

    public String getName() {
        return name;
    }

    /**
     * Package-private, so only classes in tracking, such as AnalyticsTracker.logEvent, set the
     * name.
     */
    void setName(String name) {
        this.name = name;
    }
}
