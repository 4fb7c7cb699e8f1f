// Stand-in for the Aria download library: one HTTP download (HttpURLConnection on a background
// thread) reported on the main thread to the proxy registered for its owner.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

public class DownloadTarget {

    private final Object obj;
    private final String url;
    private String filePath;

    DownloadTarget(Object obj, String url) {
        this.obj = obj;
        this.url = url;
    }

    public DownloadTarget setFilePath(String path) {
        this.filePath = path;
        return this;
    }

    /**
     * Downloads on a new thread; running (once per percent change, when Content-Length is known),
     * complete, or fail (any error or non-2xx status) are posted to the main looper.
     */
    public void start() {
        new Thread(this::download, "aria-download").start();
    }

    private void download() {
        int percent = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                long total = connection.getContentLengthLong();
                File file = new File(filePath);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0 && (int) (done * 100 / total) != percent) {
                            percent = (int) (done * 100 / total);
                            DownloadTask task = new DownloadTask(percent);
                            report(listener -> listener.onTaskRunning(task));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            DownloadTask task = new DownloadTask(100);
            report(listener -> listener.onTaskComplete(task));
        } catch (Exception e) {
            DownloadTask task = new DownloadTask(percent);
            report(listener -> listener.onTaskFail(task, e));
        }
    }

    private void report(Consumer<AbsSchedulerListener<DownloadTask, ?>> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Looked up on delivery, so nothing reaches an owner that has unregistered.
            AbsSchedulerListener<DownloadTask, ?> listener = DownloadReceiver.listenerOf(obj);
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
