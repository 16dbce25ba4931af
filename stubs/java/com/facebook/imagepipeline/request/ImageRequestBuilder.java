// Stand-in for Fresco (com.facebook.imagepipeline.request): builds an ImageRequest (progressive rendering is ignored).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequestBuilder {
    private final Uri uri;

    private ImageRequestBuilder(Uri uri) { this.uri = uri; }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) { return new ImageRequestBuilder(uri); }

    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) { return this; }

    public ImageRequest build() { return new ImageRequest(uri); }
}
