package a8;

public final class d_2<T> extends q7.e_2<T> {
   /**
    * Extends q7.e_2 directly, not a_2, and starts from a q7.k_2 source.
    */
   public d_2(q7.k_2<T> source) {
   }
}
