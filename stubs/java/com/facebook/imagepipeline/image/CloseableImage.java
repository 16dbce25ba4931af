// Stand-in for Fresco (com.facebook.imagepipeline.image): a decoded image holding its Bitmap.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableImage {
    private final Bitmap bitmap;

    public CloseableImage(Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap getUnderlyingBitmap() { return bitmap; }
}
