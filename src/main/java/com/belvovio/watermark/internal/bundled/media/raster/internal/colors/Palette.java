package com.belvovio.watermark.internal.bundled.media.raster.internal.colors;

/**
 * The opaque ARGB colours of a palette-colour image, in index order.
 */
public class Palette {
    private final int[] colors;

    public Palette(int[] colors) {
        this.colors = colors;
    }

    /**
     * The palette of a TIFF ColorMap (TIFF 6.0, tag 320): all red values, then all green, then
     * all blue, each 0 to 65535; each colour keeps the high byte of its three values.
     */
    public static Palette fromColorMap(int[] colorMap) {
        int count = colorMap.length / 3;
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = 0xFF000000 | ((colorMap[i] >> 8) & 0xFF) << 16 | ((colorMap[count + i] >> 8) & 0xFF) << 8
                    | ((colorMap[2 * count + i] >> 8) & 0xFF);
        }
        return new Palette(colors);
    }

    public int getCount() {
        return colors.length;
    }

    public int[] getColors() {
        return colors;
    }
}
