/*
 * Keeps a JB2 image's width and height with the shapes it inherits from Dictionary, and collects
 * the marks placed on it, each checked against the shapes known when it is added.
 */
package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A JB2 image (DjVu 3 specification, JB2: the Sjbz chunk): its size, its shapes and the marks
 * that place them.
 */
public class ImageInfo extends Dictionary {
    private int width;
    private int height;
    private final GenericList<Canvas> blits = new GenericList<Canvas>();

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public GenericList<Canvas> getBlits() {
        return blits;
    }

    public void addBlit(Canvas blit) {
        // Indexes run from 0 to getId() - 1, inherited shapes first: with 3 inherited and 2 own, 0
        // to 4 pass and 5 throws.
        if (blit.getShapeIndex() < 0 || blit.getShapeIndex() >= getId()) {
            throw new DecodeException("Image bad shape index");
        }
        blits.addItem(blit);
    }
}
