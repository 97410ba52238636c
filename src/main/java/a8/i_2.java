package a8;

public final class i_2<T> extends a_2<T, T> {
   /**
    * Same-type a_2 subclass taking only the upstream source.
    */
   public i_2(q7.e_2<T> source) {
      super(source);
   }
}
