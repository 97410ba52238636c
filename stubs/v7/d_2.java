/*
 * Stands in for the obfuscated RxJava 2 Function that a8.c_2 takes as its mapper.
 */
package v7;

public interface d_2<T, R> {
}
