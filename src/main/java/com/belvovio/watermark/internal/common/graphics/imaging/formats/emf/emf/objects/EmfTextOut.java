/*
 * Holds the fields of one EMF text output as a mutable record: each setter stores its value and
 * each getter returns that same value, with no checks between them. The string, the character
 * count and the spacing array are stored apart, so nothing here keeps chars equal to the string's
 * length or to the length of dxBuffer; a caller that changes one must keep the others in step
 * itself.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A text output (MS-EMF 2.2.5 EmrText): the reference point, the character count, the options,
 * the clipping or opaquing rectangle, the string and the character spacing.
 */
public class EmfTextOut {
    /**
     * Starts null, as do rectangle, stringBuffer and dxBuffer; chars and options start at zero.
     */
    private Point2 reference;
    private int chars;
    private int options;
    private Rectangle2 rectangle;
    private String stringBuffer;
    private int[] dxBuffer;

    public Point2 getReference() {
        return this.reference;
    }

    public void setReference(Point2 value) {
        this.reference = value;
    }

    public int getChars() {
        return this.chars;
    }

    public void setChars(int value) {
        this.chars = value;
    }

    public int getOptions() {
        return this.options;
    }

    public void setOptions(int value) {
        this.options = value;
    }

    public Rectangle2 getRectangle() {
        return this.rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        this.rectangle = value;
    }

    public String getStringBuffer() {
        return this.stringBuffer;
    }

    public void setStringBuffer(String value) {
        this.stringBuffer = value;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show in this record.
     */
    public int[] getDxBuffer() {
        return this.dxBuffer;
    }

    public void setDxBuffer(int[] value) {
        this.dxBuffer = value;
    }
}
