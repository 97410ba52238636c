package a8;

/**
 * Both an a_2 over T and a v7.c_2 that accepts T.
 */
public final class g_2<T> extends a_2<T, T> implements v7.c_2<T> {
   public g_2(q7.e_2<T> upstream) {
      super(upstream);
   }

   @Override
   public void accept(T value) {
   }
}
