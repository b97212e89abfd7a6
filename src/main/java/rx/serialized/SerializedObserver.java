/*
 * Wraps an observer so calls from several threads reach it one at a time, and nothing reaches it
 * after a terminal event. A thread that finds no delivery in progress delivers directly. Other
 * threads append to a shared queue under the object lock, and the delivering thread drains that
 * queue after each onNext. The volatile terminated flag turns later calls into no-ops, and errors
 * that arrive after termination go to the RxJava global error handler.
 */
package rx.serialized;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Serializes access to the onNext, onError and onComplete methods of another observer.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;

    public AppendOnlyLinkedArrayList<Object> queue;
    public Disposable upstream;

    /**
     * True while some thread is delivering to the downstream; read and written only under this
     * object's lock.
     */
    public boolean done;

    public volatile boolean terminated;

    public SerializedObserver(Observer<? super T> observer) {
        this.downstream = observer;
    }

    /**
     * @return true if the upstream has been disposed.
     */
    @Override
    public final boolean isDisposed() {
        // Needs onSubscribe to have run first, because upstream is used without a null check here
        // and in dispose.
        return upstream.isDisposed();
    }

    /**
     * Disposes the upstream.
     */
    @Override
    public final void dispose() {
        terminated = true;
        upstream.dispose();
    }

    @Override
    public final void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            // Another thread is delivering, so the completion is queued and sent when that thread
            // drains the queue.
            if (done) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            terminated = true;
            done = true;
        }

        downstream.onComplete();
    }

    @Override
    public final void onError(Throwable t) {
        if (terminated) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean report;
        synchronized (this) {
            if (!terminated) {
                // While another thread is delivering, the error takes the queue's first slot, so
                // the drain reaches it early and stops there.
                if (done) {
                    terminated = true;

                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    Object e = NotificationLite.error(t);
                    q.setFirst(e);
                    return;
                }
                terminated = true;
                done = true;
                report = false;
            } else {
                // Another thread terminated between the unlocked check and taking the lock, so the
                // error goes to the global handler.
                report = true;
            }
        }
        if (report) {
            RxJavaPlugins.onError(t);
            return;
        }
        downstream.onError(t);
    }

    @Override
    public final void onNext(T t) {
        if (terminated) {
            return;
        }
        // A null value disposes the upstream and is turned into a NullPointerException error.
        if (t == null) {
            upstream.dispose();
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (done) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(t);
                return;
            }
            done = true;
        }

        downstream.onNext(t);

        // Drains values queued by other threads during delivery. done is cleared only when the
        // queue is found empty under the lock, and the loop stops once a terminal notification has
        // been delivered.
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    done = false;
                    return;
                }
                queue = null;
            }

            if (q.accept(downstream)) {
                break;
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate rejects and disposes a second upstream, so only the first is kept and this
        // wrapper is passed downstream.
        if (DisposableHelper.validate(upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }
}
