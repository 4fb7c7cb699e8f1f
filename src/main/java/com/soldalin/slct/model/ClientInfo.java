/*
 * Builds the client description that Gson serializes under the annotated names. create() collects
 * the package version, device id, build flag, first-seen time, IMEI and MAC into a ClientInfo with
 * a nested UserAgent. The UserAgent's own field initializers capture Build values, channel and cid
 * when it is constructed. The version, IMEI and MAC lookups catch their own failures and fall back
 * to fixed defaults or empty strings. create() leaves deviceDetailInfo, appMubanId and token
 * unset.
 */
package com.soldalin.slct.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soldalin.slct.app.App;
import com.soldalin.slct.util.AppUtils;
import com.soldalin.slct.util.CacheManager;
import com.soldalin.slct.util.DeviceIdProvider;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ClientInfo {
    /**
     * 设备Id
     */
    @SerializedName("deviceId")
    public String deviceId;

    /**
     * 客户端信息
     */
    @SerializedName("userAgent")
    public UserAgent userAgent;

    /**
     * Reads the version first, so a failed package lookup still yields a ClientInfo, with the
     * defaults below.
     */
    public static ClientInfo create() {
        Context context = App.getInstance().getApplicationContext();
        // These defaults survive when getPackageInfo throws or returns null.
        String versionName = "0.0.0";
        String versionCode = "1";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                // The integer versionCode is sent as a string, e.g. 42 becomes "42".
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ClientInfo clientInfo = new ClientInfo();
        clientInfo.deviceId = DeviceIdProvider.getInstance().getDeviceId();

        clientInfo.userAgent = new UserAgent();
        // These three flags are fixed here rather than taken from any configuration.
        clientInfo.userAgent.logCocos = false;
        clientInfo.userAgent.xhrLog = false;
        clientInfo.userAgent.isOnlineServer = true;

        clientInfo.userAgent.versionName = versionName;
        clientInfo.userAgent.versionCode = versionCode;
        clientInfo.userAgent.publishTime = AppUtils.getPublishTime();
        // apkRelease is the inverse of the debug-build check, so a debug build reports false.
        clientInfo.userAgent.apkRelease = !AppUtils.isDebugBuild(App.getInstance());
        // createTime is the cached first-seen time, in epoch seconds.
        clientInfo.userAgent.createTime = getCreateTime();
        // Each of these helpers returns an empty string instead of throwing when the lookup fails.
        clientInfo.userAgent.imei = getImei();
        clientInfo.userAgent.mac = getMacAddress();

        clientInfo.userAgent.isTest = false;

        return clientInfo;
    }

    /**
     * 获取 IMEI 号
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        // Starts as "", so any exception leaves the empty string as the result. That includes a
        // null service or a missing phone-state permission.
        String imei = "";
        try {
            imei = AppUtils.safeString(
                    ((TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
                            .getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Tries the interface list first on API 23 and above, then WifiInfo. If anything throws, the
     * result is "".
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress() {
        Context context = App.getInstance().getApplicationContext();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android 6.0 及以上优先读取网卡地址
                String mac = getWlanMacAddress(context);
                // An empty result from the interface scan falls through to the WifiManager path
                // instead of returning.
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
            }
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    // This is reached on older APIs, or when no wlan0 address was found above.
                    return info.getMacAddress();
                }
            }
        } catch (Throwable throwable) {
        }
        return "";
    }

    /**
     * Formats each interface's hardware address, but returns it only for the interface named
     * wlan0. It returns "" when there is none, or when enumeration throws SocketException.
     */
    private static String getWlanMacAddress(Context context) {
        //遍历网卡，返回 wlan0 的硬件地址
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nif = networkInterfaces.nextElement();
                byte[] by = nif.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped before
                // formatting.
                if (by == null || by.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : by) {
                    // Each byte becomes two uppercase hex digits plus a colon; a negative byte
                    // such as -1 formats as "FF".
                    builder.append(String.format("%02X:", b));
                }
                // Removes the trailing colon, e.g. "3C:5A:0F:" becomes "3C:5A:0F".
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String mac = builder.toString();

                if (nif.getName().equals("wlan0")) {
                    return mac;
                }
            }
        } catch (SocketException e) {
        }
        return "";
    }

    /**
     * Uses the device id as the cache key, so the stored time stays the same for that id across
     * calls.
     */
    private static String getCreateTime() {
        String deviceUuid = DeviceIdProvider.getInstance().getDeviceId();
        String timestamp = CacheManager.getInstance().get(deviceUuid);
        if (TextUtils.isEmpty(timestamp)) {
            // Divides the milliseconds down to whole seconds, e.g. 12345678 ms gives "12345".
            timestamp = "" + (System.currentTimeMillis() / 1000);
            CacheManager.getInstance().put(deviceUuid, timestamp);
        }
        return timestamp;
    }

    /**
     * The JSON names mostly match the field names, but xhrLog is written as "XhrLog" and
     * androidSdkVersion as "androidSDKVersion". apiVer starts at 1.
     */
    public static class UserAgent {
        /**
         * 是否开启cocos引擎的console运行log
         */
        @SerializedName("logCocos")
        public boolean logCocos;

        /**
         * 是否开启测试用的xhr输入log
         */
        @SerializedName("XhrLog")
        public boolean xhrLog;

        /**
         * 是否请求线上服务器
         */
        @SerializedName("isOnlineServer")
        public boolean isOnlineServer;

        /**
         * 当前版本号
         */
        @SerializedName("versionCode")
        public String versionCode;

        /**
         * 当前版本名称
         */
        @SerializedName("versionName")
        public String versionName;

        /**
         * 当前发布时间
         */
        @SerializedName("publishTime")
        public String publishTime;

        /**
         * Set by create() from the debug-build check, not from the JSON.
         */
        @SerializedName("apkRelease")
        public boolean apkRelease;


        /**
         * create() never assigns this, so it stays null unless a caller sets it.
         */
        @SerializedName("appMubanId")
        public String appMubanId;
        /**
         * 创建时间
         */
        @SerializedName("createTime")
        public String createTime;

        /**
         * 设备 IMEI 号
         */
        @SerializedName("imei")
        public String imei;
        /**
         * mac地址
         */
        @SerializedName("mac")
        public String mac;
        /**
         * OAID 等设备标识
         * deviceDetailInfo
         */
        @SerializedName("deviceDetailInfo")
        public DeviceIds deviceDetailInfo;

        /**
         * Android SDK 版本
         */
        @SerializedName("androidSDKVersion")
        public int androidSdkVersion = Build.VERSION.SDK_INT;

        /**
         * 系统版本号
         */
        @SerializedName("sysVersion")
        public String sysVersion = Build.VERSION.RELEASE;

        /**
         * 生产厂商
         */
        @SerializedName("manufacturer")
        public String manufacturer = Build.MANUFACTURER;

        /**
         * 终端型号
         */
        @SerializedName("phoneModel")
        public String phoneModel = Build.MODEL;

        /**
         * 渠道
         */
        @SerializedName("channel")
        public String channel = App.CHANNEL;

        /**
         * Copied from App.CID when the UserAgent is constructed, not when it is serialized.
         */
        @SerializedName("cid")
        public String cid = App.CID;

        /**
         * API 版本
         */
        @SerializedName("apiVer")
        public int apiVer = 1;

        /**
         * 是否是测试包
         */
        @SerializedName("isTest")
        public boolean isTest;

        /**
         * create() leaves this null; it is for a caller to fill in.
         */
        @SerializedName("token")
        public String token;
    }
}
