package com.belvovio.watermark.internal.lib.core.pd.internal.css;

/**
 * Holds two lengths that are never null, because the setters reject null.
 */
public class Size {

    private Length horizontal;
    private Length vertical;

    /**
     * An empty size is zero pixels on both axes.
     */
    public Size() {
        this(0, 0);
    }

    public Size(int width, int height) {
        this(CssValue.fromPixels(width), CssValue.fromPixels(height));
    }

    /**
     * Both arguments are checked for null by the setters.
     */
    public Size(Length horizontal, Length vertical) {
        this.setHorizontal(horizontal);
        this.setVertical(vertical);
    }

    public Length getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(Length value) {
        com.belvovio.watermark.internal.lib.core.pd.internal.validation.Preconditions.checkNotNull(value, "value");
        this.horizontal = value;
    }

    public Length getVertical() {
        return vertical;
    }

    public void setVertical(Length value) {
        com.belvovio.watermark.internal.lib.core.pd.internal.validation.Preconditions.checkNotNull(value, "value");
        this.vertical = value;
    }

    /** The width, as getHorizontal gives it. */
    public Length getWidth() {
        return getHorizontal();
    }

    /** The height, as getVertical gives it. */
    public Length getHeight() {
        return getVertical();
    }

    /** Sets the width, as setHorizontal does. */
    public void setWidth(Length value) {
        setHorizontal(value);
    }

    /** Sets the height, as setVertical does. */
    public void setHeight(Length value) {
        setVertical(value);
    }

    /** The width, as getHorizontal gives it. */
    public Length getLength() {
        return getHorizontal();
    }

    /** The height, as getVertical gives it. */
    public Length getSpacing() {
        return getVertical();
    }

    /** Sets the width, as setHorizontal does. */
    public void setValue(Length value) {
        setHorizontal(value);
    }
}
