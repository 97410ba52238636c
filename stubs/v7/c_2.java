/*
 * Stands in for the obfuscated RxJava 2 Consumer that a8.g_2 implements.
 */
package v7;

public interface c_2<T> {
    void accept(T value);
}
