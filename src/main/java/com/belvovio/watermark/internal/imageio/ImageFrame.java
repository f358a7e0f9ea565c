package com.belvovio.watermark.internal.imageio;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.metadata.IIOMetadata;

/**
 * One frame of an image: its pixels (a java.awt image), the metadata read with it, its file format,
 * its horizontal and vertical resolution in dots per inch, the frame dimension it belongs to and
 * the properties set on it for saving.
 */
public class ImageFrame {
    private final Image image;
    private final IIOMetadata metadata;
    private final ImageFormat format;
    private float horizontalResolution;
    private float verticalResolution;
    private final ImageOptions dimension;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public ImageFrame(Image image, IIOMetadata metadata, ImageFormat format, float horizontalResolution,
            float verticalResolution, ImageOptions dimension) {
        this.image = image;
        this.metadata = metadata;
        this.format = format;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
        this.dimension = dimension;
    }

    public Image getImage() {
        return image;
    }

    /** The pixels as a BufferedImage; null when the frame holds another kind of image. */
    public BufferedImage getBufferedImage() {
        return image instanceof BufferedImage ? (BufferedImage) image : null;
    }

    /** The AWT image the frame holds. */
    public Object getNativeObject() {
        return image;
    }

    public ImageFormat getFormat() {
        return format;
    }

    public float getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(float value) {
        horizontalResolution = value;
    }

    public float getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(float value) {
        verticalResolution = value;
    }

    /** The frame dimension of the frame. */
    public ImageOptions getPalette() {
        return dimension;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
