package com.belvovio.watermark.internal.chart.layout;

/**
 * A pattern fill (a:pattFill, ECMA-376 Part 1, 20.1.8.47) as its readers and writers use it, as
 * PatternFill2 implements it: its preset pattern (@prst), foreground and background colours
 * (a:fgClr, a:bgClr), version and owner.
 */
public interface PatternFormat {
    byte getPatternStyle();

    void setPatternStyle(byte value);

    IColorFormat getForeColorFormat();

    IColorFormat getBackColorFormat();

    /** The foreground colour (a:fgClr), under the name the legend's fill comparison reads. */
    default IColorFormat getForeColor() {
        return getForeColorFormat();
    }

    /** The background colour (a:bgClr), under the name the legend's fill comparison reads. */
    default IColorFormat getBackColor() {
        return getBackColorFormat();
    }

    long getVersion();

    CellCollection getOwner();
}
