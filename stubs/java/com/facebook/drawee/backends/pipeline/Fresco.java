// Stand-in for Fresco (com.facebook.drawee.backends.pipeline): gives the one shared ImagePipeline; needs no initialize.
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static final ImagePipeline PIPELINE = new ImagePipeline();

    public static ImagePipeline getImagePipeline() {
        return PIPELINE;
    }
}
