package a8;

public final class f_2<T> extends a_2<T, T> {
   /**
    * Assigned once in the constructor from the action argument.
    */
   final v7.a_2 b;

   public f_2(q7.e_2<T> source, int capacity, boolean delayError, boolean unbounded, v7.a_2 action) {
      super(source);
      this.b = action;
   }
}
