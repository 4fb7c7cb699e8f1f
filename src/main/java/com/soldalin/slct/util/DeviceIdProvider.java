/*
 * Produces a per-install device ID as a UUID string. The first construction reads a stored ID from
 * the "device_id" preferences. If none is stored, it derives one from the Android ID, else the
 * telephony device ID, else a random UUID. It then stamps the source into the first character and
 * saves the result. getDeviceId returns that static value.
 */
package com.soldalin.slct.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.soldalin.slct.AppActivity;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdProvider {

    private static DeviceIdProvider instance;

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so every instance shares it; getDeviceId assumes the constructor has set it.
     */
    protected static UUID deviceUuid;

    /**
     * Origin digit written over the UUID's first character: 1 for the Android ID, 2 for the
     * telephony ID, 3 for random. It stays "0" when the ID came from preferences.
     */
    private static String deviceIdSource = "0";

    private DeviceIdProvider() {
        if (deviceUuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (deviceUuid == null) {
                    // AppActivity's context has to exist before the first getInstance call.
                    final Context context = AppActivity.getContext();
                    final SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);

                    } else {

                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                deviceIdSource = "1";
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                // getDeviceId needs the READ_PHONE_STATE permission; without it, it throws
                                // and the id is random.
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                // A null device ID or either of the two fixed values compared here
                                // leads to a random UUID; the comparison ignores case.
                                if (deviceId != null && !"0123456789abcdef".equals(deviceId.toLowerCase()) && !"000000000000000".equals(deviceId.toLowerCase())) {
                                    deviceIdSource = "2";
                                    deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                } else {
                                    deviceIdSource = "3";
                                    deviceUuid = UUID.randomUUID();
                                }
                            }
                        } catch (UnsupportedEncodingException | SecurityException e) {
                            deviceIdSource = "3";
                            deviceUuid = UUID.randomUUID();
                        } finally {
                            // Runs on every path, including the catch, and replaces the first hex
                            // character with the source digit. For example, source "2" turns
                            // "c1f0...-..." into "21f0...-...", which still parses as a UUID. The
                            // stored string keeps this digit, so later reads still show where the
                            // ID came from.
                            deviceUuid = UUID.fromString(deviceIdSource + deviceUuid.toString().substring(1));
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString("device_id", deviceUuid.toString()).commit();

                    }
                }
            }
        }
    }

    public String getDeviceId(){
        Log.d("DeviceUuidFactory", " ------>获取的设备ID号为：" + deviceUuid.toString());
        return deviceUuid.toString();
    }
}
