/*
 * Adds an update panel on top of an ad layout. initLayout inflates that layout, attaches it to the
 * activity content and wires the panel buttons, and handleVersion then shows the panel for one
 * UpdateInfo. The UpdateInfo state (INIT, DOING, DONE) drives the rest: onSureClick starts an Aria
 * download from INIT or installs from DONE, the Aria task callbacks move state and progress, and
 * every change goes through refreshUi and updateButtons to redraw the panel. The activity also
 * registers on the default EventBus in initLayout and unregisters in onDestroy, runs native data
 * handling on the first focus gain after each resume, and may show a one-time notification
 * settings prompt.
 */
package com.soldalin.slct;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.solo.hotel.R;
import com.soldalin.slct.manager.CallbackCache;
import com.soldalin.slct.model.UpdateInfo;
import com.soldalin.slct.model.response.ResponseStatus;
import com.soldalin.slct.ui.ADActivity;
import com.soldalin.slct.ui.dialog.NotifyDialogBuilder;
import com.soldalin.slct.util.ActivityNavigator;
import com.soldalin.slct.util.AppUtils;
import com.soldalin.slct.util.CacheManager;
import com.soldalin.slct.util.FileUtils;
import com.soldalin.slct.util.NetworkUtil;
import com.soldalin.slct.logging.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVersionActivity extends ADActivity {

    /**
     * Set from outside; when true at the first focus gain after a resume, onWindowFocusChanged
     * clears it and fires the native web launch callback once.
     */
    public boolean launchWebFlag = false;

    private ViewGroup versionLayout;
    private ImageView launchImage;
    private RelativeLayout adLayout;

    private TextView titleView;
    private TextView contentView;
    private View normalUpdateLine;
    private LinearLayout doubleButtonLayout;
    private TextView cancelButton;
    private TextView sureButton;
    private View divider;
    private View closeButton;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * The update currently shown; it stays null until handleVersion runs, so the click handlers
     * and download callbacks rely on handleVersion having been called first.
     */
    private UpdateInfo versionInfo;
    /**
     * Inflated lazily by updateButtons; progressBar and progressText stay null until that first
     * inflation.
     */
    private ViewStub progressStub;

    /**
     * Set in onResume and cleared after the focus work, so that work runs once per resume rather
     * than on every focus change.
     */
    private boolean resumed;
    /**
     * Keeps systemNotify from trying the notification prompt more than once per activity instance.
     */
    private boolean notifyShown;

    /**
     * Must run before handleVersion or any panel method, because it fills every view field. The
     * returned layout is already added to android.R.id.content, and super.bindViews gets the same
     * layout so the base ad activity can find its own views inside it.
     */
    protected ViewGroup initLayout(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        adLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_ad, null);
        ViewGroup contentView = findViewById(android.R.id.content);
        contentView.addView(adLayout);

        launchImage = adLayout.findViewById(R.id.ivLaunch);
        launchImage.setVisibility(View.VISIBLE);

        super.bindViews(adLayout);
        versionLayout = adLayout.findViewById(R.id.rlVersion);
        // Swallows clicks so they don't reach the views below the version panel
        versionLayout.setOnClickListener(v->{
        });
        // The panel starts hidden; only handleVersion makes it visible.
        versionLayout.setVisibility(View.GONE);

        titleView = versionLayout.findViewById(R.id.tvTitle);
        normalUpdateLine = versionLayout.findViewById(R.id.lineUpdateNormal);
        doubleButtonLayout = versionLayout.findViewById(R.id.llDouble);
        divider = versionLayout.findViewById(R.id.divider);

        closeButton = versionLayout.findViewById(R.id.ivClose);
        cancelButton = versionLayout.findViewById(R.id.tvCancel);
        closeButton.setOnClickListener(this::onCloseClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        sureButton = versionLayout.findViewById(R.id.tvSure);
        sureButton.setOnClickListener(this::onSureClick);
        this.contentView = versionLayout.findViewById(R.id.tvContent);

        progressStub = versionLayout.findViewById(R.id.viewProgress);

        return adLayout;
    }

    /**
     * Hides the panel without touching versionInfo, so a later handleVersion shows it again from
     * whatever state it holds.
     */
    private void onCloseClick(View view) {
        versionLayout.setVisibility(View.GONE);
    }

    private void onCancelClick(View view) {
        versionLayout.setVisibility(View.GONE);
    }

    private void onSureClick(View view) {
        // If installApk reports failure, the state drops back to INIT so the sure button offers
        // the download again; in DOING a tap does nothing.
        if (versionInfo.isState(UpdateInfo.DownloadState.DONE)) {
            // 安装
            boolean isSuccess = AppUtils.installApk(this, versionInfo.md5);
            if (!isSuccess) {
                // 变回初始状态
                versionInfo.setState(UpdateInfo.DownloadState.INIT);
                updateButtons(versionInfo.confirmText);
            }
        } else if (versionInfo.isState(UpdateInfo.DownloadState.INIT)) {
            startDownload();
        }
    }


    /**
     * For an INIT update, an APK already at the download path whose MD5 matches info.md5 moves the
     * state to DONE, so the user can install without downloading again; a missing file or a
     * mismatch leaves INIT.
     */
    public void handleVersion(UpdateInfo info) {
        if (info.isState(UpdateInfo.DownloadState.INIT)) {
            File file = new File(FileUtils.getApkDownloadPath());
            if (file.exists()) {
                boolean matched = AppUtils.checkFileMd5(file, info.md5);
                if(matched) {
                    info.setState(UpdateInfo.DownloadState.DONE);
                }
            }
        }

        Logger.log("DONE ? " + info.isState(UpdateInfo.DownloadState.DONE));
        versionInfo = info;
        versionLayout.setVisibility(View.VISIBLE);
        refreshUi();
    }

    /**
     * Without network only a toast is shown and the state stays INIT. Otherwise cancel is hidden,
     * progress is reset to 0 and the state is set to DOING before the Aria task starts, so the
     * progress view appears at once; the task writes to the same path that handleVersion checks.
     */
    private void startDownload() {
        if (NetworkUtil.isNetworkAvailable()) {
            divider.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);

            versionInfo.setProgress(0L);
            versionInfo.setState(UpdateInfo.DownloadState.DOING);
            refreshUi();

            String downloadPath = FileUtils.getApkDownloadPath();
            Logger.log("downloadPath: " + downloadPath);
            Logger.log("downloadUrl: " + versionInfo.url);
            Aria.download(this)
                    .load(versionInfo.url)
                    .setFilePath(downloadPath)
                    .start();
        } else {
            AppNative.toast(getString(R.string.error_no_network));
        }
    }

    /**
     * Chooses the sure-button text by state: the background-download text in DOING, the completion
     * text in DONE, confirmText in INIT. For example, progress 42 sets the bar to 42 and formats
     * the percent string with 42 followed by "%".
     */
    private void refreshUi() {
        if (versionInfo.isState(UpdateInfo.DownloadState.DOING)) {
            updateButtons(getString(R.string.dialog_download_background));
            // progressBar is non-null here only because updateButtons, called just above, inflates
            // the stub first.
            progressBar.setProgress((int)versionInfo.progress);
            progressText.setText(String.format(getString(R.string.dialog_download_percent), (int)versionInfo.progress)+"%");
        } else if (versionInfo.isState(UpdateInfo.DownloadState.DONE)) {
            updateButtons(versionInfo.getCompleteText());
        } else if (versionInfo.isState(UpdateInfo.DownloadState.INIT)) {
            updateButtons(versionInfo.confirmText);
        }
    }


    /**
     * The stub has a parent only until it is inflated, so inflation and the progress view lookups
     * happen once. Visibility then follows the state: DOING shows progress and hides the content,
     * the button rows and close; cancel shows only in INIT without a forced update; close shows
     * outside DOING unless the update is forced; the divider copies cancel.
     */
    private void updateButtons(String confirmText) {
        if (progressStub.getParent() != null) {
            progressStub.inflate();
            progressBar = findViewById(R.id.progressBar);
            progressText = findViewById(R.id.tvProgress);
        }
        progressStub.setVisibility(versionInfo.isState(UpdateInfo.DownloadState.DOING) ? View.VISIBLE : View.GONE);
        contentView.setVisibility(versionInfo.isState(UpdateInfo.DownloadState.DOING) ? View.GONE : View.VISIBLE);
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setText(versionInfo.infoCode);
        }
        titleView.setText(versionInfo.title);

        normalUpdateLine.setVisibility(versionInfo.isState(UpdateInfo.DownloadState.DOING) ? View.GONE : View.VISIBLE);
        doubleButtonLayout.setVisibility(versionInfo.isState(UpdateInfo.DownloadState.DOING) ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(versionInfo.isState(UpdateInfo.DownloadState.INIT) && !versionInfo.isForceUpdate() ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(!versionInfo.isState(UpdateInfo.DownloadState.DOING) && !versionInfo.isForceUpdate()? View.VISIBLE : View.GONE);
        divider.setVisibility(cancelButton.getVisibility());

        sureButton.setText(confirmText);
        cancelButton.setText(versionInfo.cancelText);
    }


    /**
     * Aria progress callback: stores the task percent as progress and keeps the state at DOING
     * before redrawing.
     */
    public void onTaskRunning(DownloadTask task) {
        Logger.log("running............");
        int percent = task.getPercent();
        versionInfo.setProgress(percent);
        versionInfo.setState(UpdateInfo.DownloadState.DOING);
        refreshUi();
    }

    /**
     * Marks the download finished at 100 so the sure button switches to the install text.
     */
    public void onTaskComplete(DownloadTask task) {
        Logger.log("taskComplete");
        versionInfo.setProgress(100L);
        versionInfo.setState(UpdateInfo.DownloadState.DONE);
        refreshUi();
    }

    /**
     * Resets to INIT with progress 0, so the next sure tap starts a new download.
     */
    public void onTaskFail(DownloadTask task) {
        AppNative.toast("Download failed!");
        versionInfo.setState(UpdateInfo.DownloadState.INIT);
        versionInfo.setProgress(0L);
        refreshUi();
    }

    /**
     * The "notify_dialog" entry is written only when the user confirms, so until then every call
     * shows the dialog again, but only while notifications are disabled.
     */
    private void showNotifyDialog() {
        String time = CacheManager.getInstance().get("notify_dialog");
        if (TextUtils.isEmpty(time)) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                NotifyDialogBuilder.with(this)
                        .setMessage(R.string.dialog_notify)
                        .setConfirmText(R.string.version_sure)
                        .setOnConfirmListener(view -> onNotifyConfirmClick(view))
                        .show();
            }
        }
    }

    /**
     * Opens notification settings and stores the current time as the marker that stops showDialog
     * from prompting again.
     */
    private static void onNotifyConfirmClick(View v) {
        ActivityNavigator.openNotificationSettings(AppActivity.getContext());
        CacheManager.getInstance().put("notify_dialog", System.currentTimeMillis() + "");
    }

    public void setLaunchImgGone() {
        if (launchImage != null) {
            launchImage.setVisibility(View.GONE);
        }
    }

    public void systemNotify() {
        if (notifyShown) return;
        // The dialog is tried only when both b checks pass for the two permissions, or both a
        // checks pass.
        boolean hasStoragePermission = com.yanzhenjie.permission.b_2.b(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasPhonePermission = com.yanzhenjie.permission.b_2.b(this, Manifest.permission.READ_PHONE_STATE);
        boolean shouldShowStorage = com.yanzhenjie.permission.b_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean shouldShowPhone = com.yanzhenjie.permission.b_2.a(this, Manifest.permission.READ_PHONE_STATE);
        if ((hasStoragePermission && hasPhonePermission) || (shouldShowStorage && shouldShowPhone)) {
            if (!notifyShown) {
                notifyShown = true;
                showNotifyDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (resumed && hasFocus) {
            AppNative.dataHandle();
            if (launchWebFlag) {
                launchWebFlag = false;
                AppNative.launchWebCallback();
            }
            resumed = false;
        }
    }

    /**
     * Called on the main thread; every ResponseStatus posted on the default bus is stored in
     * CallbackCache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccessEvent(ResponseStatus status) {
        CallbackCache.getInstance().putShareSuccess(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
