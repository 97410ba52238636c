/*
 * Operator over an upstream Flowable of T, configured with a mapper from each T to a MaybeSource
 * of R, an error-delay flag and a concurrency limit.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

/**
 * Output type R may differ from input T, unlike the other operators here.
 */
public final class FlowableFlatMapMaybe<T, R> extends AbstractFlowableWithUpstream<T, R> {
   public FlowableFlatMapMaybe(Flowable<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors, int maxConcurrency) {
      super(source);
   }
}
