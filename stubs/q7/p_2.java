/*
 * Stands in for the obfuscated RxJava 2 Scheduler that a8.e_2, j_2 and k_2 receive.
 */
package q7;

public abstract class p_2 {
}
