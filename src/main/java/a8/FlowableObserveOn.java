/*
 * Operator configured with an upstream Flowable, a Scheduler, a delay-error flag and a buffer
 * size; only the source reaches the base class.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

public final class FlowableObserveOn<T> extends AbstractFlowableWithUpstream<T, T> {
   /**
    * Keeps element type T and also receives a Scheduler.
    */
   public FlowableObserveOn(Flowable<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
      super(source);
   }
}
