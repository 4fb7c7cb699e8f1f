/*
 * Bridges Aria's download scheduler to AppActivity: running, complete and fail events are
 * forwarded to the activity's matching public methods. setListener must be called before any event
 * arrives, since every forward goes through the stored activity. The failure exception is not
 * passed on.
 */
package com.soldalin.slct;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

@SuppressWarnings("unchecked")
public final class AppActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {

  private AppActivity obj;

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  @Override
  public void setListener(Object obj) {
    // The cast throws ClassCastException if Aria hands over an object that is not an AppActivity.
    this.obj = (AppActivity) obj;
  }
}
