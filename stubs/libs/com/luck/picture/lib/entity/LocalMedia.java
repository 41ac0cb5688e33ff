// Stand-in for PictureSelector 2.x com.luck.picture.lib.entity.LocalMedia: one picked picture.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    /** A file path of the picture as picked. */
    public String getPath() {
        return path;
    }

    /** Always null: the system picker has no crop screen. */
    public String getCutPath() {
        return null;
    }

    /** The compressed copy when compress(true) was asked, else null. */
    public String getCompressPath() {
        return compressPath;
    }
}
