/*
 * Paints with one fixed colour whatever the paint context. The static of method builds it, and
 * computeColor hands that colour back. Duplicate and equals carry and compare the colour alongside
 * the state the base effect holds.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A paint source of one given colour.
 */
final class SolidColorEffect extends PaintEffect {
    private final Color2 color;

    private SolidColorEffect(Color2 color) {
        this.color = color;
    }

    static SolidColorEffect of(Color2 color) {
        return new SolidColorEffect(color);
    }

    @Override
    protected Color2 computeColor(PaintContext context) {
        return color;
    }

    @Override
    public PaintEffect duplicate() {
        SolidColorEffect copy = new SolidColorEffect(color);
        // Copies the effects held by the base class onto the copy, so the duplicate matches the
        // original in more than its colour.
        copyEffectsTo(copy);
        return copy;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Colours are compared by their ARGB value, and only after the base comparison has passed.
        return super.equals(obj) && ((SolidColorEffect) obj).color.toArgb() == color.toArgb();
    }

    @Override
    public int hashCode() {
        // Mixes in the same ARGB value that equals compares, so equal effects give equal hashes.
        return super.hashCode() ^ color.toArgb();
    }
}
