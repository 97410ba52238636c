/*
 * Handing the source to super means a null upstream fails with a NullPointerException when this
 * operator is constructed.
 */
package a8;

import io.reactivex.Flowable;

public final class FlowableOnBackpressureLatest<T> extends AbstractFlowableWithUpstream<T, T> {
   /**
    * Same-type AbstractFlowableWithUpstream subclass taking only the upstream source.
    */
   public FlowableOnBackpressureLatest(Flowable<T> source) {
      super(source);
   }
}
