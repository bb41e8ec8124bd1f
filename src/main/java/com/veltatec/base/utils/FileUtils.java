/*
 * Works out the image directory once, at class load, on shared external storage under a folder
 * named after the package. It creates the directory and ends the path with a separator.
 * BaseApplication must be set up before the first access.
 */
package com.veltatec.base.utils;

import android.os.Environment;

import com.veltatec.base.BaseApplication;

import java.io.File;

/**
 * 本地文件的位置
 */
public class FileUtils {

    /**
     * 拍照和待上传图片的目录（外部存储/包名/images/），后面直接接文件名
     */
    public static String IMAGE_PATH = imagePath();

    private static String imagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), BaseApplication.getApplication().getPackageName() + "/images");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
