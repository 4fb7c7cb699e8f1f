// Stand-in for the Aria download library: the state of a download as reported to listeners.
package com.arialyy.aria.core.download;

public class DownloadTask {

    private final int percent;

    public DownloadTask(int percent) {
        this.percent = percent;
    }

    /**
     * 0..100.
     */
    public int getPercent() {
        return percent;
    }
}
