/*
 * Deletes a single file, or a whole directory tree depth-first.
 */
package com.common.myapplibrary.utils;

import java.io.File;

/**
 * 清除文件
 */
public class DataCleanManager {

    /**
     * 删除目录及其下所有文件
     *
     * @return 是否删除成功
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                // Children go first because File.delete fails on a non-empty directory. The first
                // failure aborts, and any deletions already made stay done.
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
