// Stand-in for the Aria download library: registers obj's generated "$$DownloadListenerProxy" and
// starts downloads reported to it.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class DownloadReceiver {

    private static final Map<Object, AbsSchedulerListener<DownloadTask, ?>> LISTENERS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    /**
     * Finds and instantiates the class named obj's class name + "$$DownloadListenerProxy" and hands it obj.
     */
    @SuppressWarnings("unchecked")
    public void register() {
        String name = obj.getClass().getName() + "$$DownloadListenerProxy";
        try {
            Class<?> proxyClass = Class.forName(name, true, obj.getClass().getClassLoader());
            AbsSchedulerListener<DownloadTask, ?> listener =
                    (AbsSchedulerListener<DownloadTask, ?>) proxyClass.getDeclaredConstructor().newInstance();
            listener.setListener(obj);
            LISTENERS.put(obj, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No download listener proxy " + name, e);
        }
    }

    public void unRegister() {
        LISTENERS.remove(obj);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(obj, url);
    }

    static AbsSchedulerListener<DownloadTask, ?> listenerOf(Object obj) {
        return LISTENERS.get(obj);
    }
}
