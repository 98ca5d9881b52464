/*
 * Supplies directory paths for the app's files and creates those directories on demand. Most paths
 * sit under the external storage root. The media path instead lives in the app's internal files
 * directory, reached through MyApplication.getContext(). Each path ends with a slash so callers
 * can append a file name directly. makePmFiles turns every path into a directory and skips any
 * that already exist.
 */
package com.app.ixmezo.app;

import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;

public class FileManager {

    public static String getUserAccountFilePath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/system_n9/";
    }
    @NonNull
    public static String getPmFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/quanminhongbao/";
    }

    /**
     * The share-image directories are nested inside the getPmFilePath directory.
     */
    public static String getShareTaskPath() {
        return getPmFilePath() + "shareImage/";
    }

    public static String getImSharePath() {
        return getPmFilePath() + "shareImageIm/";
    }

    public static String getAppDownloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
    }

    public static String getSensitiveInfoPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/neptune/";
    }

    /**
     * Returns the same directory as getSensitiveInfoPath, so by the time makePmFiles reaches it,
     * the directory has already been created.
     */
    public static String getExternalDbPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/neptune/";
    }

    public static String getExternalMediaPath() {
        // Uses internal app storage, so unlike the other paths it needs no external storage.
        return MyApplication.getContext().getFilesDir().getAbsolutePath() + "/neptune/media/";
    }

    public static String getExternalTempPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/neptune/temp/";
    }

    public static String getDownloadVideoPath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    }

    public static void makePmFiles() {
        File pmFile = new File(FileManager.getPmFilePath());
        File shareFile = new File(FileManager.getShareTaskPath());
        File appDownloadFile = new File(FileManager.getAppDownloadPath());
        File sensitiveInfoPath = new File(FileManager.getSensitiveInfoPath());
        File externalDbPath = new File(FileManager.getExternalDbPath());
        File imSharePath = new File(FileManager.getImSharePath());
        File externalMediaPath = new File(FileManager.getExternalMediaPath());
        File userAccountPath = new File(FileManager.getUserAccountFilePath());
        File getExternalTempPath = new File(FileManager.getExternalTempPath());
        File downloadVideoPath = new File(FileManager.getDownloadVideoPath());

        makeFileIfNotExists(pmFile);
        makeFileIfNotExists(shareFile);
        makeFileIfNotExists(appDownloadFile);
        makeFileIfNotExists(sensitiveInfoPath);
        makeFileIfNotExists(externalDbPath);
        makeFileIfNotExists(imSharePath);
        makeFileIfNotExists(externalMediaPath);

        makeFileIfNotExists(userAccountPath);
        makeFileIfNotExists(getExternalTempPath);
        makeFileIfNotExists(downloadVideoPath);
    }

    private static void makeFileIfNotExists(File file) {
        if (!file.exists()) {
            // mkdirs also creates missing parent directories. Its boolean result is ignored, so a
            // directory that cannot be created is skipped here without any error.
            file.mkdirs();
        }
    }


}
