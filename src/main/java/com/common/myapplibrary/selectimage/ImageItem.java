/*
 * Carries one chosen picture's path, local or on the server.
 */
package com.common.myapplibrary.selectimage;

/**
 * 选择的图片，sourcePath为本地路径或服务器上的uploadFile路径
 */
public class ImageItem {
    public String sourcePath;
}
