package com.belvovio.watermark.internal.rtf.writer;

/**
 * The formats of a pivot chart (ECMA-376 part 1, 21.2.2.143 pivotFmts).
 */
class PivotFormats {

    private final java.util.ArrayList<PivotFormat> formats = new java.util.ArrayList<PivotFormat>();

    void add(PivotFormat format) {
        formats.add(format);
    }
}
