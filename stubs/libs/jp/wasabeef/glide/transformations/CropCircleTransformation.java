// Stand-in for glide-transformations' jp.wasabeef.glide.transformations.CropCircleTransformation:
// Glide's own CircleCrop (centre crop to a circle) under the name the app uses.
package jp.wasabeef.glide.transformations;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CropCircleTransformation extends CircleCrop {
}
