/*
 * The upstream Flowable goes to the base constructor, which rejects null with a
 * NullPointerException.
 */
package a8;

import io.reactivex.Flowable;

public final class FlowableOnBackpressureError<T> extends AbstractFlowableWithUpstream<T, T> {
   /**
    * Same-type AbstractFlowableWithUpstream subclass taking only the upstream source.
    */
   public FlowableOnBackpressureError(Flowable<T> source) {
      super(source);
   }
}
