// Stand-in for Fresco (com.facebook.drawee.view): an ImageView that loads http(s) URIs in the background and shows the Bitmap on the main looper.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleDraweeView extends ImageView {
    private Uri pending;

    public SimpleDraweeView(Context context) { super(context); }

    public SimpleDraweeView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * An empty or null URI clears the view; http(s) is fetched in the background and shown later
     * (only if no other image was set meanwhile); other schemes (file:, content:) are decoded here at once.
     */
    @Override
    public void setImageURI(final Uri uri) {
        pending = uri;
        super.setImageDrawable(null);
        if (uri == null || uri.toString().isEmpty()) return;
        String s = uri.getScheme();
        if (!"http".equals(s) && !"https".equals(s)) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                super.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException | RuntimeException e) {
                // nothing to show
            }
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), this)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(final Bitmap b) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (pending != uri || b == null) return;
                            SimpleDraweeView.super.setImageBitmap(b);
                            pending = uri;
                        });
                    }

                    @Override
                    protected void onFailureImpl(com.facebook.datasource.DataSource d) {}
                }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        pending = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        pending = null;
        super.setImageResource(resId);
    }
}
