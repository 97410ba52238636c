package a8;

public final class b_2<T> extends q7.e_2<T> {
   /**
    * Takes a q7.g_2 source and a q7.a_2 mode, not a q7.e_2.
    */
   public b_2(q7.g_2<T> source, q7.a_2 mode) {
   }
}
