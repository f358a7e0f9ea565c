package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import java.awt.Color;

public class ColorHelper {

    private static int sharedValue;

    public static int getSharedValue() {
        return sharedValue;
    }

    public static Color fromRgb(int r, int g, int b) {
        Color color_Argb = new Color(r, g, b, 255);
        return color_Argb;
    }

    /** The colour value of the Java colour, its alpha included (.NET Color.FromArgb(color.ToArgb())). */
    public static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 fromColor(Color color) {
        return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(color.getRGB());
    }

    public static int toArgb(Color color) {
        int int32_ToArgb = color.getRGB();
        return int32_ToArgb;
    }

    /**
     * Each component is masked to its low 8 bits, so 256 packs as 0; packArgb(255, 1, 2, 3) gives
     * 0xFF010203.
     */
    public static int packArgb(int a, int r, int g, int b) {
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF) << 0;
    }

    public static int packRgb(int r, int g, int b) {
        return packArgb(255, r, g, b);
    }
    /** The colour a fill takes where it has none (MS-ODRAW fillColor: white). */
    public static final Color DEFAULT_COLOR = Color.WHITE;

    /** Whether a colour is no colour: none, or transparent black (.NET Color.Empty's ARGB 0). */
    public static boolean isEmpty(Color color) {
        return color == null || color.getRGB() == 0;
    }

    /** Keeps a camera colour matrix (3 x 3) read from a raw file with its colour data (a copy). */
    public static void applyColorMatrix(float[][][] matrix, com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawData[] data) {
        float[][] copy = new float[matrix[0].length][];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = matrix[0][i].clone();
        }
        data[0].getColorData().setColorMatrix(copy);
    }
}
