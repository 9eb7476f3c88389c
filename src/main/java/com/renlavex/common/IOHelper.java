/*
 * Static file helpers for a cache folder: naming cached files after URLs that contain "smiley/",
 * reading an extension, copying a file, and walking a folder tree to sum sizes or delete cached
 * files. The two tree walks recurse the same way, treat a null listing as empty, and leave a
 * non-directory root alone. The methods share no state.
 */
package com.renlavex.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IOHelper {

    /**
     * 获取Cache与Smiley文件夹的文件的名字
     * 根据一个URL地址获取一个Cache与Smiley的文件的名字
     * 我们将URL中"smiley/"后面以"/"分割的路径作为一个新的文件的名字
     * 以"-"符号来分割
     *
     * @param cacheUrl
     * @return
     */
    public static String getName(String cacheUrl) {
        String fileName = null;
        if (cacheUrl != null) {
            fileName = cacheUrl.substring(cacheUrl.lastIndexOf("smiley/") + 7);
            fileName = fileName.replace("/", "-");
        }
        return fileName;
    }

    /**
     * 获取一个文件的拓展名字
     *
     * @param fileName
     * @return
     */
    public static String getExtension(String fileName) {
        // "a.tar.gz" gives "gz"; with no dot lastIndexOf is -1, so the whole name is returned.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 文件的复制
     *
     * @param srcFile
     * @param destFile
     * @return 复制完成时为true, 源文件缺失或读写出错时为false
     */
    public static boolean copy(File srcFile, File destFile) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        // Copies in 1024-byte chunks; FileOutputStream truncates an existing destination before
        // writing.
        byte[] buf = new byte[1024];
        try {
            in = new BufferedInputStream(new FileInputStream(srcFile));
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Flushing inside the try means a write error here is caught and gives false, while a
            // failing close in finally is only printed and leaves the result unchanged.
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 获取文件大小
     *
     * @param root
     * @return
     */
    public static long totalFileSize(File root) {
        long totalSize = 0;
        // A null root or a plain file gives 0; each regular file adds its length and every other
        // entry is walked recursively.
        if (root != null && root.isDirectory()) {
            File[] files = root.listFiles();
            int fileNum = files == null ? 0 : files.length;
            for (int i = 0; i < fileNum; ++i) {
                File file = files[i];
                if (file.isFile()) {
                    totalSize += file.length();
                } else {
                    totalSize += totalFileSize(file);
                }
            }
        }
        return totalSize;
    }

    /**
     * 清空缓存文件夹
     *
     * @param root
     * @return
     */
    public static int clearCacheFolder(File root) {
        int deletedFiles = 0;
        if (root != null && root.isDirectory()) {
            File[] files = root.listFiles();
            int fileNum = files == null ? 0 : files.length;
            for (int i = 0; i < fileNum; ++i) {
                File file = files[i];
                if (file.isFile()) {
                    if (file.delete()) {
                        deletedFiles++;
                    }
                } else {
                    // Only files are deleted, never folders, and the count covers successful
                    // deletions; a subfolder named "smiley" at any depth below the root is skipped
                    // with everything inside it.
                    if (!file.getName().equals("smiley")) {
                        deletedFiles += clearCacheFolder(file);
                    }
                }
            }
        }
        return deletedFiles;
    }
}
