// Stand-in for com.yancy.gallerypick.config.GalleryPick (GalleryPick library): a dialog listing the images in the device's Pictures and DCIM folders to choose from.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike the library, which opens its own picker activity with a grid of photos and a crop screen
 * where the user places the cut, this stub shows a plain dialog of file names and cuts the middle
 * of the image without asking.
 */
public class GalleryPick {

    private static final GalleryPick galleryPick = new GalleryPick();

    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return galleryPick;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    /**
     * Lists the device's images, newest first. With one image allowed a tap chooses it; otherwise the user ticks up to the
     * configured number and confirms. The paths go to onSuccess, then onFinish; 取消, back or nothing ticked give onCancel, then onFinish.
     */
    public void open(final Activity activity) {
        final GalleryConfig config = galleryConfig;
        final IHandlerCallBack callBack = config.getIHandlerCallBack();
        callBack.onStart();
        final List<String> paths = findImages();
        String[] names = new String[paths.size()];
        final boolean[] checked = new boolean[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            names[i] = new File(paths.get(i)).getName();
            checked[i] = config.getPathList().contains(paths.get(i));
        }
        final int max = config.getMaxSize();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("选择图片");
        if (paths.isEmpty()) {
            builder.setMessage("手机里没有找到图片");
        } else if (max == 1) {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliver(activity, config, Collections.singletonList(paths.get(which)));
                }
            });
        } else {
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    int count = 0;
                    for (boolean c : checked) {
                        count += c ? 1 : 0;
                    }
                    if (isChecked && count > max) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        Toast.makeText(activity, "你最多只能选择" + max + "张照片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<String> chosen = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            chosen.add(paths.get(i));
                        }
                    }
                    if (chosen.isEmpty()) {
                        dialog.cancel();
                    } else {
                        deliver(activity, config, chosen);
                    }
                }
            });
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callBack.onCancel();
                callBack.onFinish();
            }
        });
        builder.show();
    }

    private static void deliver(Activity activity, GalleryConfig config, List<String> chosen) {
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        if (config.isCrop() && chosen.size() == 1) {
            try {
                chosen = Collections.singletonList(crop(activity, config, chosen.get(0)));
            } catch (Exception e) {
                callBack.onError();
                callBack.onFinish();
                return;
            }
        }
        callBack.onSuccess(chosen);
        callBack.onFinish();
    }

    /** Cuts the middle of the image to the configured aspect ratio, scales it to the configured size and saves it as a JPEG in the cache folder. */
    private static String crop(Activity activity, GalleryConfig config, String path) throws Exception {
        Bitmap source = BitmapFactory.decodeFile(path);
        int width = source.getWidth();
        int height = (int) (width * config.getAspectRatioY() / config.getAspectRatioX());
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = (int) (height * config.getAspectRatioX() / config.getAspectRatioY());
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, config.getMaxWidth(), config.getMaxHeight(), true);
        File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }

    /** Image files under Pictures and DCIM (hidden folders left out), newest first. */
    private static List<String> findImages() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : found) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, found);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                found.add(file);
            }
        }
    }
}
