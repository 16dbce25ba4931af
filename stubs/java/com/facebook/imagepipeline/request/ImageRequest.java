// Stand-in for Fresco (com.facebook.imagepipeline.request): names the image to fetch.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri uri;

    ImageRequest(Uri uri) { this.uri = uri; }

    public Uri getSourceUri() { return uri; }
}
