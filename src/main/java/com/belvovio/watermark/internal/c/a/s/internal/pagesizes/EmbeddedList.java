package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

/**
 * Value conversions of the XAML brush writer.
 */
final class EmbeddedList {
    private EmbeddedList() {
    }

    /** The integer as a double (.NET Convert.ToDouble). */
    static double toDouble(int value) {
        return value;
    }

    /**
     * The XAML TileMode (ECMA-388 ST_TileMode) of a GDI+ wrap mode: Tile 0, TileFlipX 1, TileFlipY
     * 2, TileFlipXY 3; Clamp (4) tiles nothing.
     */
    static String tileModeName(int wrapMode) {
        switch (wrapMode) {
            case 0:
                return "Tile";
            case 1:
                return "FlipX";
            case 2:
                return "FlipY";
            case 3:
                return "FlipXY";
            case 4:
                return "None";
            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("wrapMode", "Unknown wrap mode " + wrapMode + ".");
        }
    }
}
