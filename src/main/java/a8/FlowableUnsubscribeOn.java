/*
 * Operator over an upstream Flowable configured with a Scheduler; the base constructor checks only
 * the source for null.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

public final class FlowableUnsubscribeOn<T> extends AbstractFlowableWithUpstream<T, T> {
   /**
    * Takes a Scheduler besides the source.
    */
   public FlowableUnsubscribeOn(Flowable<T> source, Scheduler scheduler) {
      super(source);
   }
}
