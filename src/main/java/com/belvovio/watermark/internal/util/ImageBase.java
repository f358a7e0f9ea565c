package com.belvovio.watermark.internal.util;

import java.awt.image.BufferedImage;

/**
 * A raster image held as a BufferedImage, with the format code it was read from and its
 * resolution in dots per inch (96 where the source gives none, as a .NET Bitmap has).
 */
public abstract class ImageBase {
    private BufferedImage bufferedImage;
    private int imageType;
    private float horizontalDpi = 96.0f;
    private float verticalDpi = 96.0f;
    private boolean disposed;

    protected final BufferedImage getBufferedImage() {
        return bufferedImage;
    }

    protected final void setBufferedImage(BufferedImage value) {
        this.bufferedImage = value;
    }

    /** Holds the image and the format code it came from. */
    protected final void setImage(BufferedImage image, int formatCode, ImageResolution resolution) {
        this.bufferedImage = image;
        this.imageType = formatCode;
    }

    /** Takes the resolution's dpi where it gives one (more than 0); the other stays as it was. */
    protected final void applyResolution(ImageResolution resolution, int formatCode) {
        if (resolution.getHorizontalResolution() > 0) {
            horizontalDpi = (float) resolution.getHorizontalResolution();
        }
        if (resolution.getVerticalResolution() > 0) {
            verticalDpi = (float) resolution.getVerticalResolution();
        }
    }

    protected final void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Cannot access a disposed object.");
        }
    }

    public final int getImageType() {
        return imageType;
    }

    public final void setImageType(int value) {
        this.imageType = value;
    }

    public final int getWidth() {
        return bufferedImage.getWidth();
    }

    public final int getHeight() {
        return bufferedImage.getHeight();
    }

    public final float getHorizontalDpi() {
        return horizontalDpi;
    }

    public final float getVerticalDpi() {
        return verticalDpi;
    }

    public final float getHorizontalResolution() {
        return horizontalDpi;
    }

    public final float getVerticalResolution() {
        return verticalDpi;
    }

    public void dispose() {
        if (bufferedImage != null) {
            bufferedImage.flush();
        }
        bufferedImage = null;
        disposed = true;
    }
}
