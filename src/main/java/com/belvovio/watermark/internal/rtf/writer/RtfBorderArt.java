package com.belvovio.watermark.internal.rtf.writer;

/**
 * Page border art (RTF 1.9.1 \brdrartN, N from 1 through 165) as border line styles: the art
 * borders of MS-DOC brcType, which start at 0x40.
 */
final class RtfBorderArt {
    private RtfBorderArt() {
    }

    /**
     * The line style of the art border number N.
     */
    static int getArtStyle(int number) {
        return 0x40 + number - 1;
    }

    /**
     * The width of an art border in points: an art border's width is given in points, not in
     * eighths of a point or twips as that of a line (ECMA-376 sz of an art border).
     */
    static double getArtWidth(int width) {
        return width;
    }
}
