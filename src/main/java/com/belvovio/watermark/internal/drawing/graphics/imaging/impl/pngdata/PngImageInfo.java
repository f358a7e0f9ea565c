/*
 * Holds, as plain mutable fields, what a PNG's chunks say about its image: other code fills it
 * through the setters and reads it back through the getters, and no member checks or derives a
 * value. Transparency, background and resolution each pair a boolean flag with their value, so
 * readers should test the flag first. Without a setter call, the colours stay Color2.getEmpty(),
 * the resolutions 0 and the object fields null.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata;

import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.xmp.XmpDocument;

/**
 * What the chunks of a PNG say about its image: the IHDR fields, the palette (with the alpha of
 * tRNS), the transparent colour of a grey or RGB image, the background, the resolution in dots per
 * inch, the XMP metadata and the text under the key read.
 */
public class PngImageInfo {
    private int width;

    private int height;

    /**
     * Kept as a byte, as it stands in IHDR; PNG depths (1 to 16) all fit without going negative.
     */
    private byte bitDepth;

    /**
     * The IHDR interlace method as an unsigned value: in PNG 0 is none and 1 is Adam7.
     */
    private int interlace;

    /**
     * The IHDR colour type as an unsigned value; in PNG 3 is the indexed type, the one that uses
     * the palette.
     */
    private int colorType;

    private IPalette palette;

    /**
     * Kept apart from the palette, so readers can use the plain palette and the one with alpha
     * each on its own.
     */
    private IPalette transparency;

    private boolean hasTransparency;

    /**
     * Starts as the empty colour rather than null, so the getter gives null only after an explicit
     * setter call with null; hasTransparency says whether the value means anything.
     */
    private Color2 transparentColor = Color2.getEmpty();

    private boolean hasBackground;

    private Color2 background = Color2.getEmpty();

    private boolean hasResolution;

    /**
     * In dots per inch, not in pHYs's pixels per metre: 2835 pixels per metre gives about 72 dpi
     * (2835 × 0.0254).
     */
    private double resolutionX;

    private double resolutionY;

    private XmpDocument xmp;

    /**
     * Null until set.
     */
    private String textInfo;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(byte value) {
        this.bitDepth = value;
    }

    public int getInterlace() {
        return this.interlace;
    }

    public void setInterlace(int value) {
        this.interlace = value;
    }

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    public IPalette getPalette() {
        return this.palette;
    }

    public void setPalette(IPalette value) {
        this.palette = value;
    }

    /** The palette with the alpha of tRNS, where it has any entry not opaque. */
    public IPalette getTransparency() {
        return this.transparency;
    }

    public void setTransparency(IPalette value) {
        this.transparency = value;
    }

    public boolean hasTransparency() {
        return this.hasTransparency;
    }

    public void setHasTransparency(boolean value) {
        this.hasTransparency = value;
    }

    public Color2 getTransparentColor() {
        return this.transparentColor;
    }

    public void setTransparentColor(Color2 value) {
        this.transparentColor = value;
    }

    public boolean hasBackground() {
        return this.hasBackground;
    }

    public void setHasBackground(boolean value) {
        this.hasBackground = value;
    }

    public Color2 getBackground() {
        return this.background;
    }

    public void setBackground(Color2 value) {
        this.background = value;
    }

    public boolean hasResolution() {
        return this.hasResolution;
    }

    public void setHasResolution(boolean value) {
        this.hasResolution = value;
    }

    public double getResolutionX() {
        return this.resolutionX;
    }

    public void setResolutionX(double value) {
        this.resolutionX = value;
    }

    public double getResolutionY() {
        return this.resolutionY;
    }

    public void setResolutionY(double value) {
        this.resolutionY = value;
    }

    public XmpDocument getXmp() {
        return this.xmp;
    }

    public void setXmp(XmpDocument value) {
        this.xmp = value;
    }

    public String getTextInfo() {
        return this.textInfo;
    }

    public void setTextInfo(String value) {
        this.textInfo = value;
    }
}
