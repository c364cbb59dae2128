// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel (old 2.x API; not served).
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final Fragment fragment;
    private final int mimeType;
    private int recordVideoSecond;

    PictureSelectionModel(Fragment fragment, int mimeType) {
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        this.recordVideoSecond = seconds;
        return this;
    }

    /** Opens the system camera; the fragment's onActivityResult gets the result under requestCode. */
    public void forResult(int requestCode) {
        Intent intent;
        if (mimeType == PictureMimeType.ofVideo()) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (recordVideoSecond > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
            }
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        fragment.startActivity(PictureSelector.view(medias.get(position).getPath(), "image/*"));
    }
}
