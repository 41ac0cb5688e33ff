// Stand-in for JShare's cn.jiguang.share.android.api.ShareParams: what a share carries.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {

    int shareType;
    String url;
    String title;
    String imageUrl;
    String imagePath;
    Bitmap imageData;

    /** 2 an image, 3 a web page. */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The stand-in's shares carry no text. */
    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
