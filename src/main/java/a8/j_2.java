package a8;

import q7.p_2;

public final class j_2<T> extends a_2<T, T> {
   /**
    * Takes a p_2 scheduler and a requestOn flag besides the source.
    */
   public j_2(q7.e_2<T> source, p_2 scheduler, boolean requestOn) {
      super(source);
   }
}
