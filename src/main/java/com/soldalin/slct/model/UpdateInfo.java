/*
 * Update offer read by Gson, plus download progress and state kept in transient fields. Gson skips
 * those fields, so they start at 0 and INIT. Callers move the state with setState and test it with
 * isState. getCompleteText falls back to a string resource when the server sends no text.
 */
package com.soldalin.slct.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solo.hotel.R;
import com.soldalin.slct.app.App;

public class UpdateInfo {
    @SerializedName(value = "infoCode")
    public String infoCode;

    /**
     * 下载链接
     */
    @SerializedName(value = "url")
    public String url;

    /**
     * 一级标题
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * 取消按钮显示文字
     */
    @SerializedName(value = "cancelText")
    public String cancelText;

    /**
     * 确定按钮显示文字
     */
    @SerializedName(value = "confirmText")
    public String confirmText;

    /**
     * 完成按钮显示文字
     */
    @SerializedName(value = "completeText")
    public String completeText;

    /**
     * 强制更新
     */
    @SerializedName(value = "forceUpdate")
    public int forceUpdate;

    /**
     * md5 校验码
     */
    @SerializedName(value = "md5")
    public String md5;

    /**
     * Marked transient so it is neither read from nor written to the JSON; it only tracks the
     * local download.
     */
    transient public long progress;

    transient public DownloadState state = DownloadState.INIT;

    /**
     * Accepts any transition; nothing enforces the order INIT, DOING, DONE.
     */
    public void setState(DownloadState state) {
        this.state = state;
    }

    public boolean isState(DownloadState state) {
        return this.state == state;
    }

    /**
     * 强制更新
     */
    public boolean isForceUpdate() {
        // Only the value 1 forces the update; 0, 2 or a missing key mean the user may decline.
        return forceUpdate == 1;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getCompleteText() {
        // Both null and "" fall back to the bundled success text.
        if (!TextUtils.isEmpty(completeText)) {
            return completeText;
        } else {
            return App.getInstance().getString(R.string.dialog_download_version_success);
        }
    }

    public enum DownloadState {
        INIT,
        DOING,
        DONE
    }
}
