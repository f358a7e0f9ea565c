/*
 * Holds the rendering settings read from one EMF+ record. The constructor takes an already-read
 * EmfPlusRecord, and a reader then fills each field through its setter. The setters store values
 * as given, with no range checks, so keeping values valid is up to the caller. Whether a palette
 * is present comes from the record's own flags through getHavePalette, not from the palette field.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPalette;

/**
 * EmfPlusSetTSGraphics (MS-EMFPLUS 2.3.8.2): the graphics state of a terminal server metafile, with
 * a palette where the V flag (0x0001) is set.
 */
public class RenderingOptions extends EmfPlusRecord {

    /**
     * Built from an already-read record; every field below stays zero or null until its setter is
     * called.
     */
    public RenderingOptions(EmfPlusRecord source) {
        super(source);
    }

    private int antiAliasMode;
    private int textRenderHint;
    private int compositingMode;
    private int compositingQuality;
    /**
     * These three are shorts, so callers must narrow any wider value themselves before setting it.
     */
    private short renderOriginX;
    private short renderOriginY;
    private short textContrast;
    private int filterType;
    private int pixelOffset;
    /**
     * Null until setTransform is called, because nothing here builds a default matrix.
     */
    private Matrix transform;
    /**
     * Stays null unless set, so check getHavePalette before relying on it.
     */
    private EmfPlusPalette palette;

    public int getAntiAliasMode() {
        return antiAliasMode;
    }

    public void setAntiAliasMode(int value) {
        antiAliasMode = value;
    }

    public int getTextRenderHint() {
        return textRenderHint;
    }

    public void setTextRenderHint(int value) {
        textRenderHint = value;
    }

    public int getCompositingMode() {
        return compositingMode;
    }

    public void setCompositingMode(int value) {
        compositingMode = value;
    }

    public int getCompositingQuality() {
        return compositingQuality;
    }

    public void setCompositingQuality(int value) {
        compositingQuality = value;
    }

    public short getRenderOriginX() {
        return renderOriginX;
    }

    public void setRenderOriginX(short value) {
        renderOriginX = value;
    }

    public short getRenderOriginY() {
        return renderOriginY;
    }

    public void setRenderOriginY(short value) {
        renderOriginY = value;
    }

    public short getTextContrast() {
        return textContrast;
    }

    public void setTextContrast(short value) {
        textContrast = value;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int value) {
        filterType = value;
    }

    public int getPixelOffset() {
        return pixelOffset;
    }

    public void setPixelOffset(int value) {
        pixelOffset = value;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        transform = value;
    }

    public EmfPlusPalette getPalette() {
        return palette;
    }

    public void setPalette(EmfPlusPalette value) {
        palette = value;
    }

    /** The V flag: a palette follows the transform. */
    public boolean getHavePalette() {
        // Bit 0 is the 0x0001 mask, so the answer depends only on the flags and not on whether
        // setPalette was called.
        return isFlagSet(0);
    }
}
