package com.soldalin.slct.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * A dialog with a message ({@code android.R.id.message}) and a confirm button
 * ({@code android.R.id.button1}); confirming calls the listener and dismisses the dialog.
 */
public class NotifyDialogBuilder {

    private final Activity activity;
    @StringRes
    private int messageId;
    @StringRes
    private int confirmTextId;
    private View.OnClickListener onConfirmListener;

    private NotifyDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static NotifyDialogBuilder with(Activity activity) {
        return new NotifyDialogBuilder(activity);
    }

    public NotifyDialogBuilder setMessage(@StringRes int messageId) {
        this.messageId = messageId;
        return this;
    }

    public NotifyDialogBuilder setConfirmText(@StringRes int confirmTextId) {
        this.confirmTextId = confirmTextId;
        return this;
    }

    public NotifyDialogBuilder setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(activity);
        message.setId(android.R.id.message);
        message.setText(messageId);
        layout.addView(message);

        TextView confirm = new TextView(activity);
        confirm.setId(android.R.id.button1);
        confirm.setText(confirmTextId);
        confirm.setGravity(Gravity.END);
        confirm.setPadding(0, padding, 0, 0);
        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
            dialog.dismiss();
        });
        layout.addView(confirm);

        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
