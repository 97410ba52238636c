package a8;

import q7.p_2;

public final class e_2<T> extends a_2<T, T> {
   /**
    * Keeps element type T and also receives a p_2 scheduler.
    */
   public e_2(q7.e_2<T> source, p_2 scheduler, boolean delayError, int bufferSize) {
      super(source);
   }
}
