package a8;

import q7.p_2;

public final class k_2<T> extends a_2<T, T> {
   /**
    * Takes a p_2 scheduler besides the source.
    */
   public k_2(q7.e_2<T> source, p_2 scheduler) {
      super(source);
   }
}
