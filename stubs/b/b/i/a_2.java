// Stand-in for the Rx schedulers (seen only under the shortened name b.b.i.a_2): RxJava 2's Schedulers.
package b.b.i;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    /** The io scheduler. */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
