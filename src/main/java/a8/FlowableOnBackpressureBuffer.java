/*
 * Same-type operator over an upstream Flowable, configured with a capacity, a delay-error flag, an
 * unbounded flag and an Action kept as onOverflow.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;

public final class FlowableOnBackpressureBuffer<T> extends AbstractFlowableWithUpstream<T, T> {
   /**
    * Assigned once in the constructor from the action argument.
    */
   final Action onOverflow;

   public FlowableOnBackpressureBuffer(Flowable<T> source, int capacity, boolean delayError, boolean unbounded, Action action) {
      super(source);
      this.onOverflow = action;
   }
}
