/*
 * Stores a draw-string record's brush id, format id, character count, layout rectangle and text.
 * The header comes from the generic record given to the constructor, and the body is filled
 * through the setters.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * EmfPlusDrawString (MS-EMFPLUS 2.3.4.14): brush, format, layout rectangle and text.
 */
public class EmfPlusDrawStringRecord extends EmfPlusRecord {

    public EmfPlusDrawStringRecord(EmfPlusRecord source) {
        super(source);
    }

    private int brushId;
    private int formatId;
    /**
     * Set apart from stringData; nothing in this class keeps the count and the text consistent.
     */
    private int length;

    public int getBrushId() {
        return brushId;
    }

    public void setBrushId(int value) {
        brushId = value;
    }

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int value) {
        formatId = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }
    private RectangleF layoutRect;
    /**
     * Null until setStringData is called.
     */
    private String stringData;

    public RectangleF getLayoutRect() {
        return layoutRect;
    }

    public void setLayoutRect(RectangleF value) {
        layoutRect = value;
    }

    public String getStringData() {
        return stringData;
    }

    public void setStringData(String value) {
        stringData = value;
    }
}
