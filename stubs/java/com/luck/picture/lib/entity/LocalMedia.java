// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (old 2.x API; not served):
// a picked or taken media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file to upload and show: this stand-in keeps no compressed or cropped copy, so the path. */
    public String uploadPath() {
        return path;
    }
}
