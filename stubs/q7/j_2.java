/*
 * Stands in for the obfuscated RxJava 2 source type that the a8.c_2 mapper returns.
 */
package q7;

public interface j_2<T> {
}
