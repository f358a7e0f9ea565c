/*
 * Holds a driver-string record's body: brush id, option flags, glyph count, glyph codes as both a
 * short array and a string, per-glyph positions and an optional transform. All of these are filled
 * through setters after the constructor copies the generic header. No member checks one field
 * against another, so glyphCount, glyphs, glyphsString and positions can disagree unless whoever
 * fills them keeps them in step.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * EmfPlusDrawDriverString (MS-EMFPLUS 2.3.4.6): brush, options, glyphs, positions and matrix.
 */
public class EmfPlusDriverStringRecord extends EmfPlusRecord {

    public EmfPlusDriverStringRecord(EmfPlusRecord source) {
        super(source);
    }

    private int brushId;
    private int driverStringOptionsFlags;
    /**
     * An int rather than a boolean; transform is set on its own and stays null until setTransform
     * is called.
     */
    private int matrixPresent;
    private int glyphCount;
    private PointF[] positions;
    private Matrix transform;

    public int getBrushId() {
        return brushId;
    }

    public void setBrushId(int value) {
        brushId = value;
    }

    public int getDriverStringOptionsFlags() {
        return driverStringOptionsFlags;
    }

    public void setDriverStringOptionsFlags(int value) {
        driverStringOptionsFlags = value;
    }

    public int getMatrixPresent() {
        return matrixPresent;
    }

    public void setMatrixPresent(int value) {
        matrixPresent = value;
    }

    public int getGlyphCount() {
        return glyphCount;
    }

    public void setGlyphCount(int value) {
        glyphCount = value;
    }

    public PointF[] getPositions() {
        return positions;
    }

    public void setPositions(PointF[] value) {
        positions = value;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        transform = value;
    }
    /**
     * A short is signed, so a code above 0x7FFF reads back negative, for example 0x8000 as -32768.
     */
    private short[] glyphs;

    public short[] getGlyphs() {
        return glyphs;
    }

    public void setGlyphs(short[] value) {
        glyphs = value;
    }
    private String glyphsString;

    public String getGlyphsString() {
        return glyphsString;
    }

    public void setGlyphsString(String value) {
        glyphsString = value;
    }
}
