package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The fill overlay of an effect list (a:fillOverlay, ECMA-376 Part 1, 20.1.8.29): a fill blended
 * over the shape with a blend mode (@blend, ST_BlendMode: 0 darken, 1 lighten, 2 mult, 3 over,
 * 4 screen). Each change counts in its version, the fill's included.
 */
class MapiRecipient implements FormatType32, CellCollection {
    private final Composer parent;
    private final DocumentHost fill;
    private int blend;
    private long version;

    MapiRecipient(Composer parent) {
        this.parent = parent;
        this.fill = new DocumentHost(this);
    }

    @Override
    public final int getBlend() {
        return blend;
    }

    final void setBlend(int value) {
        blend = value;
        version++;
    }

    /** The fill blended over the shape. */
    @Override
    public final ILineFormat getFillFormat() {
        return fill;
    }

    @Override
    public final ILineFormat getHost() {
        return fill;
    }

    final long getVersion() {
        return (version & 4294967295L) + (fill.getVersion() & 4294967295L) & 4294967295L;
    }

    @Override
    public final CellCollection getParent() {
        return parent instanceof CellCollection ? (CellCollection) parent : null;
    }

    /** The effect format that holds the overlay. */
    @Override
    public final Composer getOwner() {
        return parent;
    }

    @Override
    public boolean equals(Object obj) {
        MapiRecipient other = TypeUtils.tryCast(obj, MapiRecipient.class);
        return other == null ? super.equals(obj) : blend == other.blend && fill.getFillType() == other.fill.getFillType();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
