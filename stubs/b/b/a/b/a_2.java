// Stand-in for the Rx Android main-thread scheduler (seen only under the shortened name b.b.a.b.a_2):
// an RxJava 2 scheduler that posts to the main looper.
package b.b.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    /** The main-thread scheduler. */
    public static Scheduler a() {
        Handler handler = new Handler(Looper.getMainLooper());
        return Schedulers.from(handler::post);
    }
}
