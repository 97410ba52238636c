/*
 * Base class for Flowable operators that read one upstream Flowable of T and emit R; the
 * constructor rejects a null source through ObjectHelper.requireNonNull.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

import org.reactivestreams.Subscriber;

/**
 * Base for operators built from one upstream Flowable source.
 */
abstract class AbstractFlowableWithUpstream<T, R> extends Flowable<R> {
   AbstractFlowableWithUpstream(Flowable<T> source) {
      ObjectHelper.requireNonNull(source, "source is null");
   }

   @Override
   protected void subscribeActual(Subscriber<? super R> subscriber) {
   }
}
