// Stand-in for Fresco (com.facebook.imagepipeline.core): fetches and decodes http(s) images in the background, with a small memory cache.
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePipeline {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "fresco-fetch");
        t.setDaemon(true);
        return t;
    });
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);

    /** Starts fetching; subscribers get the result on the fetching thread (through their executor). */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest request, Object callerContext) {
        final DataSource<CloseableReference<CloseableImage>> source = new DataSource<CloseableReference<CloseableImage>>();
        POOL.execute(() -> {
            Bitmap b = load(request.getSourceUri());
            source.finish(b == null ? null : new CloseableReference<CloseableImage>(new CloseableImage(b)));
        });
        return source;
    }

    /** Blocking fetch and decode; null for an empty, non-http or failing URI. */
    public Bitmap load(Uri uri) {
        String url = uri == null ? "" : uri.toString();
        // Only http and https URIs are fetched; any other URI gives null, unlike Fresco, which
        // also loads file, content and resource URIs.
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null;
        Bitmap b = cache.get(url);
        if (b != null) return b;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getInputStream()) {
                b = c.getResponseCode() == 200 ? BitmapFactory.decodeStream(in) : null;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
        if (b != null) cache.put(url, b);
        return b;
    }

    /**
     * Clears only this memory cache of up to 64 bitmaps; Fresco's clearCaches also clears its disk
     * caches.
     */
    public void clearCaches() { cache.evictAll(); }
}
