package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * Text that the SVG renderer collects before it writes it: the string, where it starts (the
 * baseline origin of the first string drawn into it), its width so far and the text state it is
 * drawn with. Strings drawn one after the other in the same state join into one run.
 */
final class SvgTextRun {
    /** How far, in points, the next string may start from the end of the run and still join it. */
    private static final float JOIN_TOLERANCE = 0.5f;

    private String text;
    private final FloatPoint position;
    private final float start;
    private final float y;
    private float end;
    private final RenderContext style;

    SvgTextRun(String text, FloatRectangle bounds, RenderContext style) {
        this.text = text;
        this.position = new FloatPoint(bounds.getX(), bounds.getY());
        this.start = bounds.getX();
        this.y = bounds.getY();
        this.end = bounds.getX() + bounds.getWidth();
        this.style = style;
    }

    String getText() {
        return text;
    }

    /** Where the next part of the run is written; it moves on as parts are written. */
    FloatPoint getPosition() {
        return position;
    }

    /** Moves the write position on by the width of the part just written. */
    void advance(float width) {
        position.setX(position.getX() + width);
    }

    /** Whether the other run has the same text state and starts where this one ends. */
    boolean canAppend(SvgTextRun other) {
        return other != null && other.style == style && Math.abs(other.y - y) < JOIN_TOLERANCE
                && Math.abs(other.position.getX() - end) < JOIN_TOLERANCE;
    }

    /** Adds a string drawn right after the run. */
    void append(String value, float width) {
        text = text + value;
        end += width;
    }

    /** The metrics of the run as drawn: its advance is its whole width. */
    SvgTextRun getMetrics() {
        return this;
    }

    float getAdvance() {
        return end - start;
    }

    RenderContext getRunStyle() {
        return style;
    }

    Color2 getFillColor() {
        return style.getForeColor();
    }

    Color2 getAccentColor() {
        return style.getAccentColor();
    }

    Color2 getShadowColor() {
        return style.getShadowColor();
    }

    String getFontFamily() {
        return style.getFontFamily();
    }

    float getFontSize() {
        return style.getFontSize();
    }

    boolean isBold() {
        return style.isBold();
    }

    boolean isItalic() {
        return style.isItalic();
    }

    boolean isUnderline() {
        return style.isUnderline();
    }

    boolean isSuperscript() {
        return style.isSuperscript();
    }

    boolean isSubscript() {
        return style.isSubscript();
    }
}
