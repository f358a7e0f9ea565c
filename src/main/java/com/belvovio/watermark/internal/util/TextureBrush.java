package com.belvovio.watermark.internal.util;

/**
 * A brush that fills with an image: the encoded image bytes, the part of the image it uses
 * (EMPTY for the whole image), the image attributes applied to it and its opacity (0..1).
 * Its brush type is 2, the texture brush of the .NET BrushType order (solid, hatch, texture).
 */
public class TextureBrush {
    private final byte[] imageBytes;
    private final BrushTransform transform;
    private final ImageFilter.Effect imageAttributes;
    private final float opacity;

    public TextureBrush(byte[] imageBytes, BrushTransform transform, ImageFilter.Effect imageAttributes, float opacity) {
        this.imageBytes = imageBytes;
        this.transform = transform;
        this.imageAttributes = imageAttributes;
        this.opacity = opacity;
    }

    public int getBrushType() {
        return 2;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public BrushTransform getTransform() {
        return transform;
    }

    public ImageFilter.Effect getImageAttributes() {
        return imageAttributes;
    }

    public float getOpacity() {
        return opacity;
    }
}
