/*
 * Holds character formatting for a record. Bold, italic and underline are read from flags 14, 13
 * and 11 of the inherited flag word. Spacing, size, line height, a fill holder and a rectangle
 * state are plain fields that callers set. The numbers start at 0 and the fill at null until set.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class CharacterStyle extends ElementStyleBase {
    public CharacterStyle(Record record)
    {
        super(record);
        // The empty rectangle made here lets getFontStyleState call copy() before any setter has
        // run.
        this.fontStyleState = new RectangleF();
    }

    public final boolean isBold()
    {
        return hasFlag(14);
    }

    public final boolean isItalic()
    {
        return hasFlag(13);
    }

    public final boolean isUnderline()
    {
        return hasFlag(11);
    }
    private int charSpacing;

    public final int getCharSpacing() {
        return charSpacing;
    }

    public final void setCharSpacing(int value) {
        charSpacing = value;
    }
    private int fontSize;

    public final int getFontSize() {
        return fontSize;
    }

    public final void setFontSize(int value) {
        fontSize = value;
    }
    private RectangleF fontStyleState;

    public final RectangleF getFontStyleState()
    {
        return fontStyleState.copy();
    }
    public final void setFontStyleState(RectangleF value)
    {
        // Stores the result of copy() rather than the caller's object; a null argument throws
        // NullPointerException here.
        fontStyleState = value.copy();
    }

    private int lineHeight;
    public final int getLineHeight() {
        return lineHeight;
    }

    public final void setLineHeight(int value) {
        lineHeight = value;
    }

    private ArrayUtil fillBrush;

    public final ArrayUtil getFillBrush() {
        return fillBrush;
    }

    public final void setFillBrush(ArrayUtil value) {
        fillBrush = value;
    }
}
