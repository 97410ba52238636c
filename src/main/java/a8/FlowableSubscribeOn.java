/*
 * Operator configured with an upstream Flowable, a Scheduler and a requestOn flag; only the source
 * is passed to the base constructor.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

public final class FlowableSubscribeOn<T> extends AbstractFlowableWithUpstream<T, T> {
   /**
    * Takes a Scheduler and a requestOn flag besides the source.
    */
   public FlowableSubscribeOn(Flowable<T> source, Scheduler scheduler, boolean requestOn) {
      super(source);
   }
}
