// Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelectionModel: the request chain.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public final class PictureSelectionModel {

    private final Activity mActivity;
    private final boolean mCamera;
    private boolean mCompress;
    private int mMinimumCompressSize;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    /** Only 1 is used: the system gallery picks one picture. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    /** Hands back a JPEG copy of each picture larger than minimumCompressSize KB. */
    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        mMinimumCompressSize = kb;
        return this;
    }

    // Options of the library's own gallery, preview and crop screens: the system picker has none.

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    /** Starts the camera or the gallery; the result comes to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent;
        if (mCamera) {
            // Without EXTRA_OUTPUT the camera returns its photo as the "data" bitmap.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        PictureSelector.sCompress = mCompress;
        PictureSelector.sMinimumCompressSize = mMinimumCompressSize;
        mActivity.startActivityForResult(intent, requestCode);
    }
}
