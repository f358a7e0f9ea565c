package com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * The text of a text output record (MS-EMF 2.2.5 EmrText): the reference point, the character
 * count, the options, the clipping or opaquing rectangle, the string and the character spacing.
 */
public class EmrText {
    private Point reference;
    private int chars;
    private int options;
    private Rectangle2 bounds;
    private String stringBuffer;
    private int[] dxBuffer;

    public Point getReference() {
        return reference;
    }

    public void setReference(Point value) {
        reference = value;
    }

    public int getChars() {
        return chars;
    }

    public void setChars(int value) {
        chars = value;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        bounds = value;
    }

    public String getStringBuffer() {
        return stringBuffer;
    }

    public void setStringBuffer(String value) {
        stringBuffer = value;
    }

    public int[] getDxBuffer() {
        return dxBuffer;
    }

    public void setDxBuffer(int[] value) {
        dxBuffer = value;
    }
}
