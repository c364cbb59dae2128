/*
 * Both methods open the library's gallery limited to images. They are started from the fragment,
 * so the result comes back to that fragment. Callers can tell these picks apart from other results
 * only by PictureConfig.CHOOSE_REQUEST.
 */
package com.dalreria.senior.manager.lib.widget.utils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the picture picker for the fragment; the pick comes back to its onActivityResult under
 * PictureConfig.CHOOSE_REQUEST.
 */
public class PictuseSelectorUtil {

    /** Up to maxSelectNum pictures, starting from those already picked. */
    public static void showMultiple(Fragment fragment, List<LocalMedia> selectList, int maxSelectNum) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** One picture. */
    public static void showSingle(Fragment fragment) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
