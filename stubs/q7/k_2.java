/*
 * Stands in for the obfuscated RxJava 2 ObservableSource that a8.d_2 starts from.
 */
package q7;

public interface k_2<T> {
}
