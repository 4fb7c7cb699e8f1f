/*
 * Robolectric tests drive the feedback screen, the web screen opened through AppNative, the
 * browser launch and the notification prompt, then check what each leaves behind: JSON lines in
 * the log file under sls/ in the files directory, toasts, started intents, shown dialogs and
 * scripts sent to the game. They rely on GameTestBase for app, idle(), returnToGame() and
 * scripts(). startedWebScreen takes the next started intent and builds a WebActivity from it, and
 * loadedUrl reads the last URL its WebView loaded, so a launch call must come first.
 */
package com.soldalin.slct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solo.hotel.R;
import com.soldalin.slct.ui.FeedbackActivity;
import com.soldalin.slct.ui.web.WebActivity;
import com.soldalin.slct.util.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class ScreensTest extends GameTestBase {

    /**
     * The tests count this script among scripts() after returning to the game from a web screen.
     */
    private static final String CALLBACK = "window.AppNative.launchWebCallback(1);";

    @Test
    public void feedbackLogsMessageAndPhoneThenCloses() throws Exception {
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView title = feedback.findViewById(android.R.id.title);
        assertEquals("Feedback", title.getText().toString());
        ((EditText) feedback.findViewById(R.id.etMessage)).setText(" too slow ");
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("5550100");
        feedback.findViewById(R.id.tvSubmit).performClick();
        // The log file is read only after idle(), so any work the click queued has had its turn.
        idle();

        // The path is "sls/" + project + "-" + logstore + ".log", and each put appends one JSON
        // line, so the last line holds the latest log group.
        List<String> lines = Files.readAllLines(new File(app.getFilesDir(), "sls/YOUR_SLS_PROJECT-nginx-ingress.log").toPath());
        JsonObject group = new Gson().fromJson(lines.get(lines.size() - 1), JsonObject.class);
        assertEquals("nginx-ingress", group.get("logstore").getAsString());
        JsonObject item = group.getAsJsonArray("logs").get(0).getAsJsonObject();
        assertEquals("feedback", item.get("e").getAsString());
        // The fields join with "|" as label, value pairs: "content", the trimmed message,
        // "contact", the phone.
        assertEquals("content|too slow|contact|5550100", item.get("ev").getAsString());
        assertEquals("FeedbackActivity", item.get("p").getAsString());
        assertEquals(app.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackBlankMessageOnlyShowsTipAndBackCloses() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etMessage)).setText("   ");
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("5550100");
        feedback.findViewById(R.id.tvSubmit).performClick();
        idle();

        assertEquals(app.getString(R.string.tip_feedback), ShadowToast.getTextOfLatestToast());
        // A message of only spaces counts as empty: the tip toast shows and no put happens, so the
        // log file is never created.
        assertFalse(new File(app.getFilesDir(), "sls/YOUR_SLS_PROJECT-nginx-ingress.log").exists());
        assertFalse(feedback.isFinishing());
        // The home view closes the screen even though nothing was submitted.
        feedback.findViewById(android.R.id.home).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void launchWebOpensBundledTermsAndCallsBackOnceOnReturn() {
        AppNative.launchWeb("https://example.com/static/termsOfService.html");
        idle();
        ViewGroup root = startedWebScreen();
        // Child 0 of the layout root is shown here but hidden for invitation pages; child 1 is the
        // WebView that loadedUrl reads.
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        assertEquals("file:///android_asset/web/termsOfService.html", loadedUrl(root));

        returnToGame();
        // Returning a second time must not send the callback again, so the count stays at 1.
        returnToGame();
        assertEquals(1, scripts().stream().filter(CALLBACK::equals).count());
    }

    @Test
    public void launchWebMapsPrivacyPolicyAndKeepsOtherPages() {
        AppNative.launchWeb("https://example.com/privacyPolicy.html");
        idle();
        assertEquals("file:///android_asset/web/privacyPolicy.html", loadedUrl(startedWebScreen()));
        // A page with no bundled copy is loaded from its own URL unchanged.
        AppNative.launchWeb("https://example.com/events.html");
        idle();
        assertEquals("https://example.com/events.html", loadedUrl(startedWebScreen()));
    }

    @Test
    public void skipInvitationPageOpensWithoutTitleAndNoCallback() {
        // No idle() before reading the started intent: the test expects the activity to start
        // during the call itself.
        AppNative.skipInvitationPage("https://example.com/invite?code=7");
        ViewGroup root = startedWebScreen();
        assertEquals(View.GONE, root.getChildAt(0).getVisibility());
        assertEquals("https://example.com/invite?code=7", loadedUrl(root));

        returnToGame();
        // Pages opened this way send no callback when the player returns.
        assertFalse(scripts().contains(CALLBACK));
    }

    @Test
    public void skipUrlOpensBrowser() {
        // skipUrl reports true and hands the URL to an ACTION_VIEW intent rather than the in-app
        // web screen.
        assertTrue(AppNative.skipUrl("https://example.com/news"));
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void systemNotifyShowsDialogOnceAndConfirmOpensSettings() {
        // Both permissions granted with notifications off is the only case in these tests that
        // shows the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        AppActivity.instance.systemNotify();
        // The second call adds no dialog, so exactly one is shown.
        AppActivity.instance.systemNotify();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.dialog_notify),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // button1 is the dialog's positive button; it closes the dialog and opens this app's
        // notification settings.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Confirming records "notify_dialog" in the cache.
        assertNotNull(CacheManager.getInstance().get("notify_dialog"));

        // A fresh AppActivity still shows nothing, because the cache entry outlives the activity.
        Robolectric.buildActivity(AppActivity.class).setup().get().systemNotify();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void systemNotifyShowsNothingWithOnePermissionOrNotificationsOn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        AppActivity.instance.systemNotify();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Granting the second permission is not enough while notifications are enabled; the cache
        // stays empty.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        AppActivity.instance.systemNotify();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(CacheManager.getInstance().get("notify_dialog"));
    }

    private ViewGroup startedWebScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The activity is built from the started intent so the URL and options it carries reach
        // WebActivity.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String loadedUrl(ViewGroup root) {
        // ShadowWebView records the last URL passed to loadUrl.
        return shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl();
    }
}
