package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The effective value of a colour of a format: the colour format it is loaded from and the colour
 * that format resolves to in the colour context it is applied in, with the placeholder colour
 * (a:phClr) of the theme style that refers to it. A value may also be set directly (the defaults
 * of a format).
 */
final class ColorEffectiveData extends Element2 {
    private final Object owner;
    private ColorFormat source;
    private Color2 value = Color2.EMPTY;

    /**
     * An empty colour of the effective data holding it.
     */
    ColorEffectiveData(Element2 owner) {
        this.owner = owner;
    }

    /**
     * A colour loaded from the format.
     */
    ColorEffectiveData(ColorFormat source) {
        this.owner = null;
        this.source = source;
    }

    // Loading from a colour format, under the names the effective data use.
    void loadFrom(ColorFormat format) {
        this.source = format;
    }

    void setColorFormat(ColorFormat format) {
        loadFrom(format);
    }

    void copyFrom(ColorFormat format) {
        loadFrom(format);
    }

    // Setting the resolved colour itself.
    void setColor(Color2 color) {
        this.source = null;
        this.value = color;
    }

    void setColorValue(Color2 color) {
        setColor(color);
    }

    void copyFrom(ColorEffectiveData other) {
        this.source = other.source;
        this.value = other.value;
    }

    /**
     * Resolves the format's colour in the context, with the listener's placeholder colour; a colour
     * set directly stays as it is.
     */
    @Override
    void apply(ColorContext context, ShapeListener listener) {
        if (this.source != null) {
            this.value = this.source.getColorFor(context, listener != null ? listener.getPlaceholderColor() : null);
        }
    }

    @Override
    void applyContext(ColorContext context, ShapeListener listener) {
        apply(context, listener);
    }

    @Override
    void applyFormat(ColorContext context, ShapeListener listener) {
        apply(context, listener);
    }

    Color2 getColorValue() {
        return this.value;
    }

    Color2 getSolidFill() {
        return this.value;
    }

    Color2 getColor() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ColorEffectiveData)) {
            return false;
        }
        ColorEffectiveData other = (ColorEffectiveData) obj;
        return Color2.equalsColor(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    // Comparing with another value, under the names the effective data use.
    boolean equalsTo(ColorEffectiveData other) {
        return equals(other);
    }

    boolean isEqual(ColorEffectiveData other) {
        return equals(other);
    }

    boolean sameAs(ColorEffectiveData other) {
        return equals(other);
    }
}
