/*
 * Stands in for the obfuscated RxJava 2 FlowableOnSubscribe that a8.b_2 takes as its source.
 */
package q7;

public interface g_2<T> {
}
