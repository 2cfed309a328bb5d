/*
 * Holds app-wide settings as mutable static fields; SD_PATH is read once when the class loads, and
 * creatFilePath derives the image and file folders from it, falling back to the app's internal
 * files directory when SD_PATH is empty.
 */
package com.drabevo.owner.global;

import android.text.TextUtils;

import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.utils.FileUtils;

import java.io.File;

public class AppSetting {
    // 是否是调试模式
    public static boolean isDebug = true;

    public static String APP_NAME = "WCG";
    // SD卡的缓存路径
    public static String SD_PATH = FileUtils.getSDPath();

    // 文件存放根路径
    public static String IMAG_PATH;

    public static String FILE_PATH;

    /**
     * Call this before reading IMAG_PATH or FILE_PATH, which stay null until then. For example,
     * SD_PATH "/sdcard" gives "/sdcard/image" and "/sdcard/image/file".
     */
    public static void creatFilePath()
    {
        if (TextUtils.isEmpty(SD_PATH))
        {
            SD_PATH = BaseApplication.getInstance().getFilesDir().toString();
        }
        IMAG_PATH = SD_PATH + File.separator + "image";
        FILE_PATH = IMAG_PATH + File.separator + "file";
        if (!FileUtils.isFileExists(IMAG_PATH))
        {
            FileUtils.createDirFile(IMAG_PATH);
        }

        if (!FileUtils.isFileExists(FILE_PATH))
        {
            FileUtils.createDirFile(FILE_PATH);
        }
    }

}
