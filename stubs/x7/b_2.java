/*
 * Stands in for the obfuscated RxJava 2 ObjectHelper, whose null check the a8 operators call.
 */
package x7;

public final class b_2 {
    private b_2() {
    }

    /**
     * Returns the object, or throws a NullPointerException with the message when it is null.
     */
    public static <T> T c(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
