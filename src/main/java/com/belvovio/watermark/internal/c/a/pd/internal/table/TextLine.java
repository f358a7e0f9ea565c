package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * A TEXT entity of a drawing (DXF reference, TEXT): its string (group 1), text style (7), first
 * and second alignment points (10/20, 11/21), height (40), relative X scale (41), rotation in
 * degrees (50), horizontal justification (72), visibility (60: 1 invisible), colour number (62; 256
 * by layer, the default) and layer (8).
 */
public class TextLine extends CadGraphicalEntity {
    private Vector2 anchor;

    public String getText() {
        String text = getText(1);
        return text == null ? "" : text;
    }

    /** The text style's name (STANDARD where none is given). */
    public String getFont() {
        String style = getText(7);
        return style == null ? "STANDARD" : style;
    }

    /** The first alignment point. */
    public Vector2 getPosition() {
        return Vector2.read(this, 10, 20);
    }

    /** The second alignment point (where the text is justified, getOffsetFlag not 0). */
    public Vector2 getNext() {
        return Vector2.read(this, 11, 21);
    }

    public double getSize() {
        return getDouble(40);
    }

    /** The relative X scale (width factor) the letters are spaced by; 1 where none is given. */
    public double getLetterSpacing() {
        String text = getText(41);
        return text == null ? 1 : getDouble(41);
    }

    /** The rotation in degrees. */
    public double getRotation() {
        return getDouble(50);
    }

    /** The horizontal justification (0 left). */
    public int getOffsetFlag() {
        return getShort(72);
    }

    /** Bit 0: the text is invisible (group 60). */
    public int getFlags() {
        return getShort(60);
    }

    /** The colour number (256 by layer where none is given). */
    public int getFillMode() {
        String text = getText(62);
        return text == null ? 256 : getShort(62);
    }

    /** The layer's name. */
    public String getColorIndex() {
        String layer = getText(8);
        return layer == null ? "0" : layer;
    }

    /** The point the text is placed at in the drawing's own units, where it is given one. */
    public Vector2 getAnchor() {
        return anchor;
    }

    public void setAnchor(Vector2 value) {
        anchor = value;
    }
}
