package com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging;

/**
 * The encoded bytes of an image an SVG document refers to, or null when there are none; placed in
 * the drawing, an image node with the location and size it is drawn at (SVG 1.1, 5.7).
 */
public class ImageData extends com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode {
    private final byte[] data;

    private float x;

    private float y;

    private float width;

    private float height;

    public ImageData(byte[] data) {
        this.data = data;
    }

    /** The image drawn with its top-left corner at the location, scaled to the size. */
    public ImageData(com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF location,
                     com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF size, byte[] data) {
        this(location.getX(), location.getY(), size, data);
    }

    public ImageData(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3 location,
                     com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF size, byte[] data) {
        this(location.getX(), location.getY(), size, data);
    }

    private ImageData(float x, float y, com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF size, byte[] data) {
        this.data = data;
        this.x = x;
        this.y = y;
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public byte[] getData() {
        return this.data;
    }

    /** The top-left corner and the size the image is drawn at (0 for an image given by its bytes alone). */
    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
