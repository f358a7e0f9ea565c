/*
 * Holds an EMR_EXTCREATEFONTINDIRECTW record as a font table index plus a LogFont, filled and read
 * only through its accessors, with no checks on either field.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_EXTCREATEFONTINDIRECTW (MS-EMF 2.3.7.8: a logical font at an object table index), record type 82.
 */
public class EmfExtCreateFontIndirectW extends EmfRecord {
    /** The object table index. */
    private int ihFonts;
    /** The font. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont logFont;

    public EmfExtCreateFontIndirectW() {
        setType(82);
    }

    /**
     * Sets no type itself; the type and other base state come from the EmfRecord constructor given
     * source, while ihFonts stays 0 and logFont null until set.
     */
    public EmfExtCreateFontIndirectW(EmfRecord source) {
        super(source);
    }

    public int getIhFonts() {
        return ihFonts;
    }

    public void setIhFonts(int value) {
        ihFonts = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont getLogFont() {
        return logFont;
    }

    public void setLogFont(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont value) {
        logFont = value;
    }
}
