// Stand-in for the Rx observable (seen only under the shortened name b.b.f_2): each call is handed
// on to io.reactivex.Observable of RxJava 2.
package b.b;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class f_2<T> {

    private final Observable<T> observable;

    private f_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** just */
    public static <V> f_2<V> a(V item) {
        return new f_2<>(Observable.just(item));
    }

    /** map */
    public <R> f_2<R> a(Function<? super T, ? extends R> mapper) {
        return new f_2<>(observable.map(mapper));
    }

    /** subscribeOn */
    public f_2<T> b(Scheduler scheduler) {
        return new f_2<>(observable.subscribeOn(scheduler));
    }

    /** observeOn */
    public f_2<T> a(Scheduler scheduler) {
        return new f_2<>(observable.observeOn(scheduler));
    }

    /** subscribe */
    public void a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        observable.subscribe(onNext, onError);
    }
}
