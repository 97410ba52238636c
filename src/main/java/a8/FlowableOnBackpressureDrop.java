/*
 * Operator over an upstream Flowable of T whose instance can itself be passed wherever a Consumer
 * of T is expected.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Both an AbstractFlowableWithUpstream over T and a Consumer that accepts T.
 */
public final class FlowableOnBackpressureDrop<T> extends AbstractFlowableWithUpstream<T, T> implements Consumer<T> {
   public FlowableOnBackpressureDrop(Flowable<T> upstream) {
      super(upstream);
   }

   @Override
   public void accept(T value) {
   }
}
