package com.soldalin.slct.util;

import android.util.Base64;

import com.soldalin.slct.model.OssConfig;
import com.soldalin.slct.model.OssCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads a file to OSS with a path-style PUT signed by the STS credentials of the config.
 */
public class OssUploader {

    private static final String CONTENT_TYPE = "application/octet-stream";

    /**
     * Runs off the UI thread; the callback is called on that worker thread.
     */
    public static void upload(OssConfig config, String urlName, File file, OssUploadCallback callback) {
        ThreadUtils.execute(() -> {
            boolean success = false;
            String url = null;
            try {
                String objectKey = (config.newPrefix == null ? "" : config.newPrefix) + urlName;
                success = put(config, objectKey, file);
                String domain = config.domain == null ? "" : config.domain;
                while (domain.endsWith("/")) {
                    domain = domain.substring(0, domain.length() - 1);
                }
                url = domain + "/" + objectKey;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (success) {
                callback.onSuccess(url);
            } else {
                callback.onFailure();
            }
        });
    }

    private static boolean put(OssConfig config, String objectKey, File file) throws Exception {
        OssCredentials credentials = config.aliyun;
        String endpoint = config.endpoint;
        if (!endpoint.contains("://")) {
            endpoint = "https://" + endpoint;
        }
        while (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String toSign = "PUT\n\n" + CONTENT_TYPE + "\n" + date + "\n"
                + "x-oss-security-token:" + credentials.securityToken + "\n"
                + "/" + config.bucket + "/" + objectKey;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(credentials.accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + config.bucket + "/" + objectKey).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            connection.setRequestProperty("x-oss-security-token", credentials.securityToken);
            connection.setRequestProperty("Authorization", "OSS " + credentials.accessKeyId + ":" + signature);
            in = new FileInputStream(file);
            out = connection.getOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            IoUtils.closeAll(in, out);
            connection.disconnect();
        }
    }

    public interface OssUploadCallback {
        void onSuccess(String url);

        void onFailure();
    }
}
