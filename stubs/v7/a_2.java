/*
 * Stands in for the obfuscated RxJava 2 Action that a8.f_2 keeps.
 */
package v7;

public interface a_2 {
}
