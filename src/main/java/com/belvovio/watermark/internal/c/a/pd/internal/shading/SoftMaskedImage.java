/*
 * Pairs a raster image with an optional soft-mask value; the public constructor takes the raster
 * out of an ImageValue, rejects a null image and accepts a null mask. The cast throws
 * ClassCastException if that native object is not a RasterImage.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.GraphicsValue;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.ImageValue;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.ResourceValue;

/**
 * An image consisting of pair (colorSpaceImage, softMask).
 */
public class SoftMaskedImage implements Disposable, ResourceValue {
    private RasterImage image;
    private GraphicsValue softMask;

    private SoftMaskedImage(RasterImage image, GraphicsValue softMask) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        this.image = image;
        this.softMask = softMask;
    }

    public SoftMaskedImage(ImageValue image, GraphicsValue softMask) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        this.image = (RasterImage) image.getNativeObject();
        this.softMask = softMask;
    }

    @Override
    public Object getNativeObject() {
        return this.image;
    }

    public GraphicsValue getSoftMask() {
        return this.softMask;
    }

    @Override
    public ResourceValue deepClone() {
        // The clone wraps the same raster and mask objects rather than copies, so it shares the
        // raster that dispose releases.
        return new SoftMaskedImage(this.image, this.softMask);
    }

   private byte cachedState = -1;

    @Override
    public void dispose() {
        // The image reference is cleared after disposing it, so getNativeObject returns null
        // afterwards.
        image.dispose();
        image = null;
    }

}
