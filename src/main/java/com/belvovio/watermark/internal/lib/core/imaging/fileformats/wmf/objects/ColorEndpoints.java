package com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.CiexyzTriple;

/**
 * The endpoints of a logical colour space (MS-WMF 2.2.2.7 CIEXYZTriple, in the LogColorSpace
 * object): the CIE XYZ coordinates of its red, green and blue.
 */
public class ColorEndpoints {
    private CiexyzTriple red;
    private CiexyzTriple green;
    private CiexyzTriple blue;

    public CiexyzTriple getRed() {
        return red;
    }

    public void setRed(CiexyzTriple value) {
        red = value;
    }

    public CiexyzTriple getGreen() {
        return green;
    }

    public void setGreen(CiexyzTriple value) {
        green = value;
    }

    public CiexyzTriple getBlue() {
        return blue;
    }

    public void setBlue(CiexyzTriple value) {
        blue = value;
    }
}
