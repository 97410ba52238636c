/*
 * Stands in for the obfuscated RxJava 2 BackpressureStrategy that a8.b_2 takes as its mode.
 */
package q7;

public enum a_2 {
}
