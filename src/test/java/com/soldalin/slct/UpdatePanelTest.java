/*
 * Robolectric tests of the update panel that AppNative.checkVersion fills from a JSON string: its
 * texts, which buttons show, the download it starts and the install offer. A local HttpServer on a
 * free port serves a 64 KiB APK in two halves held apart by a latch, so a test can see the panel
 * at 50% before releasing the rest. md5 gives the lowercase hex digest the panel compares with the
 * downloaded or already saved file, and the server is stopped after each test.
 */
package com.soldalin.slct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.solo.hotel.R;
import com.soldalin.slct.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UpdatePanelTest extends GameTestBase {

    /**
     * 64 * 1024 = 65536 bytes; the array is static, so bytes set in one test stay set for later
     * ones.
     */
    private static final byte[] APK = new byte[64 * 1024];
    /** Never fetched: these panels are not started. */
    private static final String UNUSED_URL = "http://127.0.0.1/app.apk";

    private HttpServer server;

    @After
    public void stopServer() {
        // Tests that never call serve leave server null.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves APK on /app.apk, its second half only once secondHalf opens; 404 elsewhere. */
    private String serve(CountDownLatch secondHalf) throws Exception {
        // Port 0 lets the system pick a free port, read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/app.apk")) {
                // A length of -1 tells HttpServer the 404 has no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The full length is declared before any byte is sent, so after the first 32768 of
            // 65536 bytes the client can report 50%.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK, 0, APK.length / 2);
                // The flush pushes the first half out before the handler blocks on the latch.
                out.flush();
                // The wait lasts at most 5 seconds, and a latch made with count 0 doesn't block at
                // all; either way the second half is then sent.
                secondHalf.await(5, TimeUnit.SECONDS);
                out.write(APK, APK.length / 2, APK.length / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive and %032x pads to 32 lowercase hex digits, so a
        // digest with a leading zero byte keeps its leading "0"s.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /**
     * The JSON is built by concatenation: completeText is left out when null and forceUpdate goes
     * in as a bare number.
     */
    private static void checkVersion(String url, String md5, int forceUpdate, String completeText) {
        AppNative.checkVersion("{\"title\":\"New version\",\"infoCode\":\"Faster rooms\",\"url\":\"" + url
                + "\",\"md5\":\"" + md5 + "\",\"confirmText\":\"Update\",\"cancelText\":\"Later\","
                + (completeText == null ? "" : "\"completeText\":\"" + completeText + "\",")
                + "\"forceUpdate\":" + forceUpdate + "}");
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        // Each click is followed by idle() so what the click posted has run before the test reads
        // the views.
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void updateDownloadsWithProgressThenStartsTheInstaller() throws Exception {
        CountDownLatch secondHalf = new CountDownLatch(1);
        String base = serve(secondHalf);
        APK[0] = 'P';
        APK[APK.length - 1] = 'K';
        // forceUpdate 0 with "Install" as the label shown once the file is complete.
        checkVersion(base + "/app.apk", md5(APK), 0, "Install");
        assertEquals(View.VISIBLE, visibility(R.id.rlVersion));
        assertEquals("New version", text(R.id.tvTitle));
        assertEquals("Faster rooms", text(R.id.tvContent));
        assertEquals("Update", text(R.id.tvSure));
        assertEquals("Later", text(R.id.tvCancel));
        assertEquals(View.VISIBLE, visibility(R.id.tvCancel));
        assertEquals(View.VISIBLE, visibility(R.id.ivClose));

        click(R.id.tvSure);
        // Polling stops at 50% because the server holds the second half until the latch opens.
        waitFor(() -> activity.findViewById(R.id.tvProgress) != null && text(R.id.tvProgress).equals("Downloaded 50%"));
        assertEquals("Downloaded 50%", text(R.id.tvProgress));
        assertTrue(activity.findViewById(R.id.tvProgress).isShown());
        // While downloading, the content, cancel and close views are hidden and the confirm button
        // shows the background-download text.
        assertEquals(View.GONE, visibility(R.id.tvContent));
        assertEquals(View.GONE, visibility(R.id.tvCancel));
        assertEquals(View.GONE, visibility(R.id.ivClose));
        assertEquals(activity.getString(R.string.dialog_download_background), text(R.id.tvSure));

        // Releasing the latch lets the server send the second half and the download finish.
        secondHalf.countDown();
        waitFor(() -> text(R.id.tvSure).equals("Install"));
        assertEquals("Install", text(R.id.tvSure));
        assertFalse(activity.findViewById(R.id.tvProgress).isShown());
        // The saved file must hold all 65536 bytes.
        assertTrue(new File(FileUtils.getApkDownloadPath()).length() == APK.length);

        // A second confirm starts the installer through the file provider's content URI ending in
        // qutuse.apk.
        click(R.id.tvSure);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The URI is passed as the assertion message so a failing match shows it.
        assertTrue(installer.getData().toString(), installer.getData().toString()
                .matches("content://com\\.solo\\.hotel\\.fileprovider/.*qutuse\\.apk"));
    }

    @Test
    public void failedDownloadOrNoNetworkToastsAndStaysAtInit() throws Exception {
        // /missing.apk gets a 404, so the download fails, a toast shows and the panel returns to
        // its first labels.
        checkVersion(serve(new CountDownLatch(0)) + "/missing.apk", md5(APK), 0, "Install");
        click(R.id.tvSure);
        waitFor(() -> "Download failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download failed!", ShadowToast.getTextOfLatestToast());
        assertEquals("Update", text(R.id.tvSure));
        assertEquals(View.VISIBLE, visibility(R.id.tvContent));
        assertEquals(View.VISIBLE, visibility(R.id.tvCancel));

        // With no active network the confirm click only toasts; the label and cancel button stay
        // as they were.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.tvSure);
        assertEquals(activity.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("Update", text(R.id.tvSure));
        assertEquals(View.VISIBLE, visibility(R.id.tvCancel));
    }

    @Test
    public void forcedUpdateHidesCancelAndCloseWhichOtherwiseHideThePanel() {
        // forceUpdate 1 hides cancel, close and the divider, so the panel can't be dismissed.
        checkVersion(UNUSED_URL, "0", 1, null);
        assertEquals(View.GONE, visibility(R.id.tvCancel));
        assertEquals(View.GONE, visibility(R.id.ivClose));
        assertEquals(View.GONE, visibility(R.id.divider));

        // A later call with forceUpdate 0 shows them again, so each call resets the panel.
        checkVersion(UNUSED_URL, "0", 0, null);
        assertEquals(View.VISIBLE, visibility(R.id.divider));
        // Cancel and close each hide the whole panel.
        click(R.id.tvCancel);
        assertEquals(View.GONE, visibility(R.id.rlVersion));
        checkVersion(UNUSED_URL, "0", 0, null);
        click(R.id.ivClose);
        assertEquals(View.GONE, visibility(R.id.rlVersion));
    }

    @Test
    public void apkOnDiskWithSameMd5IsOfferedForInstallUntilItChanges() throws Exception {
        // The APK is written to the download path before checkVersion, as if downloaded earlier.
        File apk = new File(FileUtils.getApkDownloadPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), APK);
        // The digest is sent in upper case and still matches, so the panel offers install at once.
        checkVersion(UNUSED_URL, md5(APK).toUpperCase(), 0, null);
        assertEquals(activity.getString(R.string.dialog_download_version_success), text(R.id.tvSure));

        // Changing the file after the offer makes the click start nothing and put back the
        // "Update" label.
        Files.write(apk.toPath(), new byte[]{1});
        click(R.id.tvSure);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Update", text(R.id.tvSure));
    }
}
