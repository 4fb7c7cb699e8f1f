package com.soldalin.slct.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * Request code of the runtime permission request made by requestPermission.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x5e1;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String FRAGMENT_TAG = "ThreadUtils.PermissionFragment";

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Runs the task off the UI thread.
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Asks for phone state and storage. When both are held the callback gets onGranted at once;
     * otherwise it is answered from the system's result for the missing ones.
     */
    public static void requestPermission(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(Arrays.asList(PERMISSIONS));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * Headless fragment that makes the request and receives its result.
     */
    public static class PermissionFragment extends Fragment {

        private String[] permissions;
        private PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != PERMISSION_REQUEST_CODE) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                int index = Arrays.asList(names).indexOf(permission);
                if (index < 0 || index >= grantResults.length
                        || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(Arrays.asList(PERMISSIONS));
            } else {
                callback.onDenied(denied);
            }
        }
    }

    public interface PermissionCallback {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }
}
