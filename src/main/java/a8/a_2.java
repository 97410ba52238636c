package a8;

/**
 * Base for operators built from one upstream q7.e_2 source.
 */
abstract class a_2<T, R> extends q7.e_2<R> {
   a_2(q7.e_2<T> source) {
      q7.e_2<T> _this = x7.b_2.c(source, "source is null");
   }
}
