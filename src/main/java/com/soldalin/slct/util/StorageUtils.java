package com.soldalin.slct.util;

import android.os.Environment;

import com.soldalin.slct.app.App;

import java.io.File;

public class StorageUtils {

    /**
     * The dir's folder under the public directory, created when missing.
     */
    public static File getStorageFile(String publicDir, FileUtils.StorageDir dir) {
        File file = new File(Environment.getExternalStoragePublicDirectory(publicDir), dir.getDirName());
        file.mkdirs();
        return file;
    }

    /**
     * The named file in the app's external files dir of the given dir.
     */
    public static File getStorageFile(FileUtils.StorageDir dir, String name) {
        return new File(App.getInstance().getExternalFilesDir(dir.getDirName()), name);
    }
}
