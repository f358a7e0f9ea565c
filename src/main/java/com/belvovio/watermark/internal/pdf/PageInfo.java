package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

/**
 * The size and margins of a page that content is laid out on, in points. A new one is A4
 * portrait (595 by 842, ISO 216) with margins of one inch.
 */
public final class PageInfo implements DeepCloneable {
    private double width = 595;
    private double height = 842;
    private boolean landscape;
    private boolean custom;
    private Margins margins = createMargins(72);

    private static Margins createMargins(double value) {
        Margins margins = new Margins();
        margins.setLeft(value);
        margins.setRight(value);
        margins.setTop(value);
        margins.setBottom(value);
        return margins;
    }

    public double getWidth() {
        return width;
    }

    /** Sets the width; the size then counts as custom. */
    public void setWidth(double value) {
        width = value;
        custom = true;
    }

    public double getHeight() {
        return height;
    }

    /** Sets the height; the size then counts as custom. */
    public void setHeight(double value) {
        height = value;
        custom = true;
    }

    /**
     * True once the width or height was set.
     */
    public boolean isCustom() {
        return custom;
    }

    /**
     * True when the page is laid out with its width and height swapped.
     */
    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean value) {
        landscape = value;
    }

    private Padding defaultTextState = new Padding();

    /**
     * The text state the page's paragraphs take where they set none: unset at first, so each
     * text keeps its own.
     */
    public Padding getDefaultTextState() {
        return defaultTextState;
    }

    public Margins getMargins() {
        return margins;
    }

    public void setMargins(Margins value) {
        margins = value;
    }

    /** The same as getMargins. */
    public Margins getMargin() {
        return margins;
    }

    /** The same as getMargins. */
    public Margins getAttributes() {
        return margins;
    }

    /**
     * The height left for content: the height less the top and bottom margins.
     */
    public double getPureHeight() {
        return height - margins.getTop() - margins.getBottom();
    }

    @Override
    public Object deepClone() {
        PageInfo copy = new PageInfo();
        copy.width = width;
        copy.height = height;
        copy.landscape = landscape;
        copy.custom = custom;
        copy.margins = (Margins) margins.deepClone();
        return copy;
    }
}
