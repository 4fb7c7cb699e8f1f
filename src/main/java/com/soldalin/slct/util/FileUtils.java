/*
 * File helpers that build target paths for photos and APK downloads through StorageUtils and copy
 * one file to another. A copy runs either synchronously through copyFile or off the main thread
 * through an RxJava chain that reports back on the main thread. copyFileForRx turns a false result
 * from copyFile into an IOException, so the chain's error branch reports the failure.
 */
package com.soldalin.slct.util;

import android.os.Environment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 获取图片保存的绝对路径
     */
    public static String getPhotoSavePath() {
        File file = StorageUtils.getStorageFile(Environment.DIRECTORY_DCIM, StorageDir.TUSE);
        // The name is the current time in milliseconds, so each call gives a new path unless two
        // calls land in the same millisecond.
        File photoFile = new File(file.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        return photoFile.getAbsolutePath();
    }

    public static String getApkDownloadPath() {
        // Fixed file name, so every call returns the same path.
        File file = StorageUtils.getStorageFile(StorageDir.DOWNLOAD, "qutuse.apk");
        return file.getAbsolutePath();
    }

    /**
     * The Object passed along the chain carries no data; notifyResult reports true once
     * copyFileForRx returns without throwing, and a failed copy reports false.
     */
    public static void copyFileAsync(String srcPath, String targetPath, FileCopyCallback callback) {
        // The copy runs on the io scheduler; both the success and the error callback arrive on the
        // main thread.
        Observable.just(new Object())
                .map(o -> copyFileForRx(srcPath, targetPath, o))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> notifyResult(callback, o), e -> {
                    e.printStackTrace();
                    callback.onResult(false);
                });
    }

    private static Object copyFileForRx(String srcPath, String targetPath, Object o) throws Exception {
        File src = new File(srcPath);
        File target = new File(targetPath);
        if (!copyFile(src, target)) {
            throw new IOException("copy failed: " + srcPath);
        }
        return o;
    }

    private static void notifyResult(FileCopyCallback callback, Object o) throws Exception {
        callback.onResult(true);
    }

    /**
     * Does nothing and returns false when src is null or missing. An existing target is deleted
     * and recreated before copying. Returns whether the copy completed.
     */
    public static boolean copyFile(File src, File target) {
        if (src == null || !src.exists()) {
            return false;
        }
        // Because the target is deleted first, a copy that fails later leaves the target missing
        // or partly written.
        if (target != null && target.exists()) {
            target.delete();
        }
        if (!target.exists()) {
            try {
                // A failed create is only printed; the FileOutputStream below still tries to open
                // the target.
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(src);
            fo = new FileOutputStream(target);
            int len;
            // Copies in 2048-byte chunks until read returns -1.
            int DEFAULT_BUFFER_SIZE = 1024 * 2;
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            while ((len = (fi.read(buffer))) != -1) {
                fo.write(buffer, 0, len);
            }
            fo.flush();

        } catch (Exception e) {
            // Copy errors are printed and reported as false; both streams go to closeAll
            // whichever step failed.
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeAll(fi, fo);
        }
        return true;
    }

    /**
     * Subfolder names for StorageUtils; each constant carries the folder name returned by
     * getDirName.
     */
    public enum StorageDir {

        /**
         * 各种包括 apk
         */
        DOWNLOAD("DownLoad"),
        /**
         * 各种缓存图片
         */
        IMAGE_CACHE("ImageCache"),

        /**
         * 保存相机拍摄图片的路径
         */
        TUSE("QuTuSe");

        private String dirName;

        StorageDir(String dirName) {
            this.dirName = dirName;
        }

        public String getDirName() {
            return dirName;
        }
    }

    /**
     * Called once per copyFileAsync call, on the main thread.
     */
    public interface FileCopyCallback {
        void onResult(boolean isSuccess);
    }
}
