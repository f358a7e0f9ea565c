package com.belvovio.watermark.internal.rtf.writer;

/**
 * The formats of a surface chart's bands (ECMA-376 part 1, 21.2.2.13 bandFmts), by band index.
 */
class BandFormats {

    private final java.util.HashMap<Integer, ShapeStyle> formats = new java.util.HashMap<Integer, ShapeStyle>();

    /** The shape properties of the band of the index (c:bandFmt). */
    void setFormat(int index, ShapeStyle format) {
        formats.put(index, format);
    }
}
