/*
 * Stands in for the obfuscated RxJava 2 Flowable base class that the a8 operator skeletons extend.
 */
package q7;

public abstract class e_2<T> {
}
