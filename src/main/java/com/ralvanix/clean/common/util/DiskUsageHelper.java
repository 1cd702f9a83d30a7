/*
 * Measures folder sizes by running the system du command and reads the first entry of a zip file
 * as text. getFolderSize runs du with -k -s, parses the kilobyte count from its output and
 * converts it to bytes. A lazily created shared instance is reached through getInstance, and
 * getFolderSize is synchronized on it.
 */
package com.ralvanix.clean.common.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class DiskUsageHelper {

    private static DiskUsageHelper instance;

    public static DiskUsageHelper getInstance() {
        if (instance == null) {
            instance = new DiskUsageHelper();
        }

        return instance;
    }

    /**
     * du reports kilobytes, so for example 12 becomes 12288 bytes. Any failure, including a number
     * that does not parse, gives 0.
     */
    public synchronized long getFolderSize(String folder) {
        long size = 0L;
        try {
            size = getDuSizeKb(folder) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    String prefix = "cougarmobisystools";

    String readZipText(String zipfile) {
        return readFirstZipEntry(zipfile);

    }


    /**
     * Reads only the current first entry, decoded with the platform default charset. On an
     * IOException the initial "a" is returned.
     */
    private String readFirstZipEntry(String zipfile) {
        String res = "a";
        FileInputStream fis;
        ZipInputStream zis = null;
        try {
            // 创建输入文件流
            fis = new FileInputStream(new File(zipfile));
            // 创建zip条目流
            zis = new ZipInputStream(fis);
            // 指向压缩包内的文件
            zis.getNextEntry();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // 文件缓冲字节数组
            byte[] buffer = new byte[1024];
            // 开始读取文件流
            for (int len; (len = zis.read(buffer)) != -1; ) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            outStream.close();
            res = outStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    /**
     * 获取文件夹的大小
     *
     * @param dirPath 文件夹路径
     * @return 文件夹大小 KB
     */
    private long getDuSizeKb(String dirPath) {
        long mSizeKb = 0;
        try {
            // -s gives a single total line and -k gives sizes in kilobytes.
            java.lang.Process mProcess = Runtime.getRuntime().exec(new String[]{"du", "-k", "-s", dirPath});
            // The error stream is passed to StreamDrainer on its own thread while standard output
            // is read here.
            new StreamDrainer(mProcess.getErrorStream(), "du").start();
            ByteArrayOutputStream mByOutStream = new ByteArrayOutputStream();
            int mTempInt = 0;
            InputStream mInputStream = mProcess.getInputStream();
            byte[] mTempBuffer = new byte[1024];
            while ((mTempInt = mInputStream.read(mTempBuffer)) != -1) {
                mByOutStream.write(mTempBuffer, 0, mTempInt);
            }
            mByOutStream.flush();
            mInputStream.close();
            mProcess.getOutputStream().close();
            // du prints the size, a tab, then the path. For example "12\t/data/x" gives "12" as
            // the first field.
            String[] mSplitValue = new String(mByOutStream.toByteArray()).split("\t");
            // No output means 0.
            if (TextUtils.isEmpty(new String(mByOutStream.toByteArray()))) {
                return 0;
            }
            if (mSplitValue != null && mSplitValue.length > 0) {
                // Only IOException is caught here; a NumberFormatException reaches getFolderSize,
                // which catches it.
                mSizeKb = Long.parseLong(mSplitValue[0]);
            }
        } catch (IOException e) {
            return mSizeKb;
        }
        return mSizeKb;
    }

}
