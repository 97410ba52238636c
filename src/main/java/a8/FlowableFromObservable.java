/*
 * Flowable operator whose only input is an ObservableSource, so an Observable-based source can
 * stand where a Flowable of the same element type is expected.
 */
package a8;

import io.reactivex.Flowable;
import io.reactivex.ObservableSource;

import org.reactivestreams.Subscriber;

public final class FlowableFromObservable<T> extends Flowable<T> {
   /**
    * Extends Flowable directly, not AbstractFlowableWithUpstream, and starts from an ObservableSource.
    */
   public FlowableFromObservable(ObservableSource<T> source) {
   }

   @Override
   protected void subscribeActual(Subscriber<? super T> subscriber) {
   }
}
