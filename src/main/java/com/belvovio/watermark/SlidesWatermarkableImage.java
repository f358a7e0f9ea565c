package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.gM;

/**
 Represents watermarkable image in slides file.
*/
public class SlidesWatermarkableImage extends WatermarkableImage {
    /**
     Creates a new instance of the <see cref="SlidesWatermarkableImage"/> class
     with the specified image contents.

     @param imageData The contents of the watermarkable image.
     */
    public SlidesWatermarkableImage(byte[] imageData) {
        // Built with no container and no attached image. getRawBytes and setRawBytes throw
        // DetachedImageException until setImage gives a non-null image.
        super(null);
        ArgumentChecks.notNull("imageData", imageData);
        setImageData(imageData);
    }

    SlidesWatermarkableImage(SlidesDocument container, gM sourceImage) {
        super(container);
        image = sourceImage;
    }

    private gM image;

    final gM getImage() {
        return image;
    }

    /**
     * Attaching an image drops the held bytes. Passing null keeps them.
     */
    final void setImage(gM value) {
        image = value;
        if (image != null) {
            setImageData(null);
        }
    }

    private byte[] imageData;

    final byte[] getImageData() {
        return imageData;
    }

    private void setImageData(byte[] value) {
        imageData = value;
    }

    @Override
    void setRawBytes(byte[] value) {
        ensureAttached();
        image.replaceImage(value);
    }

    @Override
    byte[] getRawBytes() {
        ensureAttached();
        return image.getBinaryData();
    }

    /**
     * Two images attached to pictures are equal when they stand for the same picture of the
     * presentation, so a picture found through several shapes is one image; a detached image
     * equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return image != null && obj instanceof SlidesWatermarkableImage && image.equals(((SlidesWatermarkableImage) obj).image);
    }

    @Override
    public int hashCode() {
        return image != null ? image.hashCode() : System.identityHashCode(this);
    }

    private void ensureAttached() {
        if (image == null) {
            throw new DetachedImageException();
        }
    }
}
