// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel (old 2.x API; not served).
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Fragment fragment;
    private final int mimeType;
    private int recordVideoSecond;
    private boolean gallery;
    private int maxSelectNum = 9;
    private List<LocalMedia> selection = new ArrayList<>();
    /** What a gallery pick started from, handed back with the picked media. */
    private static List<LocalMedia> pendingSelection = new ArrayList<>();

    PictureSelectionModel(Fragment fragment, int mimeType) {
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    PictureSelectionModel gallery() {
        gallery = true;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selection) {
        this.selection = selection != null ? new ArrayList<>(selection) : new ArrayList<>();
        return this;
    }

    static List<LocalMedia> takeSelection() {
        List<LocalMedia> selection = pendingSelection;
        pendingSelection = new ArrayList<>();
        return selection;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        this.recordVideoSecond = seconds;
        return this;
    }

    /** Opens the system picker or camera; the fragment's onActivityResult gets the result under requestCode. */
    public void forResult(int requestCode) {
        Intent intent;
        if (gallery) {
            pendingSelection = selection;
            // Unlike PictureSelector, which stops at maxSelectNum, the system picker caps nothing:
            // here the number only decides whether several items may be picked.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum - selection.size() > 1);
        } else if (mimeType == PictureMimeType.ofVideo()) {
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
        // Only the item at position opens, in a system viewer, unlike PictureSelector's own
        // preview of all the medias.
        fragment.startActivity(PictureSelector.view(medias.get(position).getPath(), "image/*"));
    }
}
