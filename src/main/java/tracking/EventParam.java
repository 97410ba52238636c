/*
 * Immutable key and value pair, one per EventBundle.put call, holding whatever was passed, null
 * included.
 */
package tracking;

/**
 * One event parameter: a key and its text value.
 */
public class EventParam {

    private final String key;
    private final String value;

    public EventParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
