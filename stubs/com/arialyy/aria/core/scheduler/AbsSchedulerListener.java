// Stand-in for the Aria download library: base of the generated "$$DownloadListenerProxy" classes.
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public abstract void onTaskRunning(TASK task);

    public abstract void onTaskComplete(TASK task);

    public abstract void onTaskFail(TASK task, Exception e);

    public abstract void setListener(Object obj);
}
