// Stands in for the image picker (a device gallery): offers the image files in the device's Pictures folder in a list dialog.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureConfig {
    private static final PictureConfig INSTANCE = new PictureConfig();
    private static FunctionConfig config = new FunctionConfig();

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> list);
    }

    public static void init(FunctionConfig functionConfig) {
        config = functionConfig;
    }

    public static PictureConfig getPictureConfig() {
        return INSTANCE;
    }

    /** One tap picks when at most one image may be chosen; otherwise check up to the maximum and confirm. */
    public void openPhoto(final Activity activity, final OnSelectResultCallback callback) {
        // Only files directly inside the public Pictures folder are listed, where the picker
        // library reads images from the device's media store, so subfolders and other albums never
        // appear here.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)");
            }
        });
        if (files == null || files.length == 0) {
            Toast.makeText(activity, "相册中没有图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Arrays.sort(files);
        String[] names = new String[files.length];
        final boolean[] checked = new boolean[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
            for (LocalMedia media : config.selectMedia) {
                checked[i] |= files[i].getPath().equals(media.getPath());
            }
        }
        final int max = config.maxSelectNum;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(dir.getName());
        if (max <= 1) {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<LocalMedia> list = new ArrayList<>();
                    list.add(new LocalMedia(files[which].getPath()));
                    callback.onSelectSuccess(list);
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
                        Toast.makeText(activity, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                }
            }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<LocalMedia> list = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        if (checked[i]) {
                            list.add(new LocalMedia(files[i].getPath()));
                        }
                    }
                    callback.onSelectSuccess(list);
                }
            }).setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    /** Shows one picked image full screen; a tap closes it. */
    public void externalPicturePreview(Activity activity, int position, List<LocalMedia> list) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        Glide.with(activity).load(new File(list.get(position).getPath())).into(image);
        dialog.show();
    }
}
