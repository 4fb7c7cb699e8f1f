/*
 * Feedback screen built on BaseActivity hooks: a default-style toolbar, the inflated layout, two
 * text fields bound in initView, and a click subscription on the submit view. On submit, the
 * trimmed message is required. A present message is sent through LogUploader together with the
 * trimmed contact text, a success toast is shown, and the activity closes. submitFeedback reads
 * the fields that initView assigns.
 */
package com.soldalin.slct.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solo.hotel.R;
import com.soldalin.slct.manager.LogUploader;
import com.soldalin.slct.util.ToastLogUtil;
import com.soldalin.slct.ui.toolbar.ToolbarBuilder;
import com.soldalin.slct.ui.toolbar.ToolbarStyle;
import com.soldalin.slct.ui.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    private EditText messageInput;
    private EditText phoneInput;

    @Override
    protected void initToolbar(ToolbarBuilder toolbarBuilder) {
        toolbarBuilder.setStyle(ToolbarStyle.defaultStyle()).setTitle(R.string.title_feedback);
    }

    @Override
    protected View createContentView(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without attaching to parent, and the view is returned to the caller.
        return inflater.inflate(R.layout.activity_feedback, parent, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle bundle, View root) {
        messageInput = findViewById(R.id.etMessage);
        phoneInput = findViewById(R.id.etPhone);
    }

    @Override
    protected void initListener() {
        // Every click on tvSubmit runs submitFeedback; the emitted click object is passed along
        // but never used.
        clicks(R.id.tvSubmit).subscribe(o -> submitFeedback(o));
    }

    private void submitFeedback(Object o) throws Exception {
        // Trimming makes a whitespace-only message count as empty, which shows the tip and keeps
        // the screen open.
        String message = messageInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(message)) {
            ToastLogUtil.show(R.string.tip_feedback);
            return;
        }

        // The payload has the form "content|<message>|contact|<phone>", for example message "app
        // freezes" and no phone give "content|app freezes|contact|"; the class's simple name
        // "FeedbackActivity" is the third argument.
        LogUploader.getInstance().logEvent("feedback", "content|" + message + "|contact|" + phone, FeedbackActivity.class.getSimpleName());
        ToastLogUtil.show(R.string.feedback_submit_success);
        // Reached only after a non-empty message has been logged.
        finish();
    }
}
