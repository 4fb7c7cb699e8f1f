/*
 * Covers three bridge paths: the phone-state and storage permission request, share results
 * delivered through EventBus, and uploadOSS's signed PUT. Permission answers are fed back as
 * results of the started-for-result request that Robolectric records under
 * ThreadUtils.PERMISSION_REQUEST_CODE. Share results reach the game only when returnToGame resumes
 * and focuses the activity. Uploads go to a local HttpServer whose handler stores the request in
 * volatile fields for the test thread to check. count() matches scripts by prefix, so most
 * assertions are on how many times a callback was sent.
 */
package com.soldalin.slct;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.solo.hotel.R;
import com.soldalin.slct.model.response.ResponseStatus;
import com.soldalin.slct.util.CacheManager;
import com.soldalin.slct.util.DeviceIdProvider;
import com.soldalin.slct.util.ThreadUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PermissionShareUploadTest extends GameTestBase {

    /**
     * LOG_DENIED is a format that takes the permission's short name; SET_IMEI and UPLOAD_CALLBACK
     * are prefixes for count().
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String SET_IMEI = "window.AppNative.setIMEI('";
    private static final String LOG_DENIED = "window.AppNative.setAliLog('permission','%s',true);";
    private static final String UPLOAD_CALLBACK = "window.AppNative.uploadOSSCallback('";

    /**
     * Volatile because the server's handler thread writes these, and the test thread reads them
     * after waitFor sees the upload callback.
     */
    private volatile String request;
    private volatile Headers headers;
    private volatile byte[] body;

    @Test
    public void requestPermissionReachesActivityOnlyWhenEnabled() {
        // GameTestBase sets permissionEnabled to false before launching, so finding it true here
        // means the launch turns it on.
        assertTrue(AppNative.permissionEnabled);
        AppNative.permissionEnabled = false;
        shadowOf(app).grantPermissions(PHONE, STORAGE);
        // Both permissions are held, yet with permissionEnabled false requestPermission sends no
        // setIMEI.
        AppNative.requestPermission(null);
        assertEquals(0, count(SET_IMEI));

        AppNative.permissionEnabled = true;
        CacheManager.getInstance().putBoolean("agreement", true);
        // With the flag on and both permissions held, onImageComeBack clears the agreement flag,
        // starts no permission request and sends setIMEI once with the device id, showing no
        // toast.
        AppNative.onImageComeBack(null);
        assertFalse(CacheManager.getInstance().getBoolean("agreement", true));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, count(SET_IMEI));
        assertTrue(scripts().toString().contains(DeviceIdProvider.getInstance().getDeviceId()));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Asking again afterwards does not send setIMEI a second time.
        AppNative.requestPermission(null);
        assertEquals(1, count(SET_IMEI));
    }

    @Test
    public void grantedAnswerSetsImeiOnlyWithPhoneStateAndTipsWhileOneIsMissing() {
        AppNative.requestPermission(null);
        // Answered as granted, yet neither is held when the answer is handled.
        assertEquals(Arrays.asList(PHONE, STORAGE), answerRequest(activity, PHONE, STORAGE));
        assertEquals(0, count(SET_IMEI));
        assertEquals(app.getString(R.string.permission_gdt_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedAnswerLogsFirstMissingPermissionAndTipsWithoutPhoneState() {
        AppNative.requestPermission(null);
        // A full denial still sends setIMEI once, logs only the first missing permission, phone
        // state, and shows the tip toast.
        answerRequest(activity);
        assertEquals(1, count(SET_IMEI));
        assertEquals(1, count(String.format(LOG_DENIED, "READ_PHONE_STATE")));
        assertEquals(app.getString(R.string.permission_gdt_tip), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        shadowOf(app).grantPermissions(PHONE);
        // A second screen is built so its request is the next one started for result; with phone
        // state granted only storage is asked, and no tip appears.
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppNative.requestPermission(null);
        assertEquals(Collections.singletonList(STORAGE), answerRequest(second));
        assertEquals(2, count(SET_IMEI));
        assertEquals(1, count(String.format(LOG_DENIED, "WRITE_EXTERNAL_STORAGE")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareResultReachesGameOnNextFocus() {
        // shareStartTime is 0 from GameTestBase, so far more than three seconds have passed and
        // the posted status counts as a success once the game returns to the front.
        EventBus.getDefault().post(new ResponseStatus(true, true));
        returnToGame();
        assertEquals(1, count("window.AppNative.shareSuccessCallBack(true)"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithinThreeSecondsFailsOnlyWithToastAndIsHandledOnce() {
        // Setting the start to now makes a status that arrives within three seconds a failure, and
        // the second return sends nothing, so each status is handled once.
        AppNative.shareStartTime = System.currentTimeMillis();
        EventBus.getDefault().post(new ResponseStatus(true, true));
        returnToGame();
        assertEquals(1, count("window.AppNative.shareSuccessCallBack(false)"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        returnToGame();
        assertEquals(1, count("window.AppNative.shareSuccessCallBack("));

        ShadowToast.reset();
        // Still within three seconds of shareStartTime, a status whose second value is false is
        // reported as a success with no toast.
        EventBus.getDefault().post(new ResponseStatus(true, false));
        returnToGame();
        assertEquals(1, count("window.AppNative.shareSuccessCallBack(true)"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadOssPutsSignedFileAndSendsItsUrl() throws Exception {
        byte[] content = {1, 2, 3, 'p', 'n', 'g'};
        HttpServer server = serve(200);
        try {
            // The callback URL is domain + newprefix + urlName, while the PUT path is /bucket/ +
            // newprefix + urlName on the endpoint.
            upload(content, server.getAddress().getPort());
        } finally {
            server.stop(0);
        }
        assertEquals(1, count("window.AppNative.uploadOSSCallback('https://cdn.example.com/shots/a.png');"));
        assertEquals("PUT /games/shots/a.png", request);
        assertArrayEquals(content, body);
        assertEquals("sts", headers.getFirst("x-oss-security-token"));
        // The expected Authorization is rebuilt as "OSS id:" plus Base64 of HMAC-SHA1 with the
        // secret over the method, an empty Content-MD5, the Content-Type, the Date, the x-oss-
        // header and the resource, one per line.
        String signed = "PUT\n\n" + headers.getFirst("Content-Type") + "\n" + headers.getFirst("Date")
                + "\nx-oss-security-token:sts\n/games/shots/a.png";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(UTF_8), "HmacSHA1"));
        assertEquals("OSS id:" + Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(UTF_8))),
                headers.getFirst("Authorization"));
    }

    @Test
    public void uploadOssSendsEmptyUrlWhenRejectedOrRefused() throws Exception {
        // A 403 answer and a refused connection each produce a callback with an empty URL, which
        // makes two in total.
        HttpServer server = serve(403);
        try {
            upload(new byte[]{7}, server.getAddress().getPort());
        } finally {
            server.stop(0);
        }
        // Binding port 0 and closing the socket leaves a free port on which connecting is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        upload(new byte[]{7}, closed.getLocalPort());
        assertEquals(2, count(UPLOAD_CALLBACK + "');"));
    }

    private HttpServer serve(int status) throws Exception {
        // Port 0 takes any free port; the handler records the request and answers with the given
        // status and no body, since -1 means no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Calls uploadOSS as the game does and waits for its callback. */
    private void upload(byte[] content, int port) throws Exception {
        // tokenData is itself JSON carried as a string value, so Gson.toJson quotes and escapes it
        // before it is placed in the outer object.
        File file = new File(app.getFilesDir(), "shot.png");
        Files.write(file.toPath(), content);
        String tokenData = "{\"aliyun\":{\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\","
                + "\"SecurityToken\":\"sts\"},\"domain\":\"https://cdn.example.com\",\"bucket\":"
                + "\"games\",\"newprefix\":\"shots/\",\"endpoint\":\"http://127.0.0.1:" + port + "\"}";
        // The count before the call lets waitFor stop at this upload's callback; waitFor gives up
        // after 200 rounds of 25 ms, about five seconds, without failing, which leaves the
        // assertions to fail.
        long before = count(UPLOAD_CALLBACK);
        AppNative.uploadOSS("{\"path\":\"" + file.getPath() + "\",\"urlName\":\"a.png\",\"tokenData\":"
                + new Gson().toJson(tokenData) + "}");
        waitFor(() -> count(UPLOAD_CALLBACK) > before);
    }

    /** Answers the pending permission request, granting the names given; returns the names asked. */
    private static List<String> answerRequest(Activity screen, String... granted) {
        // Robolectric records requestPermissions as an activity started for result, with the
        // permission names in its extras.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ThreadUtils.PERMISSION_REQUEST_CODE, request.requestCode);
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // A name is granted only if it is listed in granted, and denied otherwise;
            // receiveResult then hands the answer to the activity as the result of that request.
            results[i] = Arrays.asList(granted).contains(names[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
        idle();
        return Arrays.asList(names);
    }

    /**
     * Matches by prefix, so a callback counts whatever its argument; scripts() idles first, so
     * queued scripts are included.
     */
    private static long count(String prefix) {
        return scripts().stream().filter(s -> s.startsWith(prefix)).count();
    }
}
