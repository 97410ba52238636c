package a8;

/**
 * Output type R may differ from input T, unlike the other a_2 subclasses here.
 */
public final class c_2<T, R> extends a_2<T, R> {
   public c_2(q7.e_2<T> source, v7.d_2<? super T, ? extends q7.j_2<? extends R>> mapper, boolean delayErrors, int maxConcurrency) {
      super(source);
   }
}
