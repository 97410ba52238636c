/*
 * Flowable operator configured from a FlowableOnSubscribe and a BackpressureStrategy; with no
 * upstream Flowable to pass on, it extends Flowable directly.
 */
package a8;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import org.reactivestreams.Subscriber;

public final class FlowableCreate<T> extends Flowable<T> {
   /**
    * Takes a FlowableOnSubscribe source and a BackpressureStrategy mode, not a Flowable.
    */
   public FlowableCreate(FlowableOnSubscribe<T> source, BackpressureStrategy mode) {
   }

   @Override
   protected void subscribeActual(Subscriber<? super T> subscriber) {
   }
}
