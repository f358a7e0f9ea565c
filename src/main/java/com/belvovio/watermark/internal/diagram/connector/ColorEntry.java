package com.belvovio.watermark.internal.diagram.connector;

/**
 * An entry of the document's colour table (MS-VSDX ColorEntry: IX and RGB).
 */
final class ColorEntry {
    private final int ix;
    private final ColorValue color;

    ColorEntry(int ix, ColorValue color) {
        this.ix = ix;
        this.color = color;
    }

    /** The entry's colour (RGB). */
    ColorValue awQ() {
        return color;
    }
}
