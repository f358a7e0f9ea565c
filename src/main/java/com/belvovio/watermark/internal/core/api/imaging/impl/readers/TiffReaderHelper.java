package com.belvovio.watermark.internal.core.api.imaging.impl.readers;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

/** Tables a TIFF image's samples are turned into colours with. */
public final class TiffReaderHelper {
    private TiffReaderHelper() {
    }

    /**
     * The image's colour tables: [0] the ColorMap (tag 320) of a palette image (photometric 3) as
     * ARGB values, 16-bit red, green and blue thirds taken to their high byte; [1] the samples of
     * fewer than 8 bits scaled to 0..255. A table the image does not need is null.
     */
    public static int[][] getDecoderTables(ImageInfo imageInfo) {
        int[] bitsPerSample = imageInfo.getBitsPerSample();
        int bits = bitsPerSample == null || bitsPerSample.length == 0 ? 1 : bitsPerSample[0];
        int[][] tables = new int[2][];
        int[] colorMap = imageInfo.getColorMap();
        if (imageInfo.getPhotometric() == 3 && colorMap != null && colorMap.length >= 3) {
            int entries = colorMap.length / 3;
            int[] palette = new int[entries];
            for (int i = 0; i < entries; i++) {
                int r = (colorMap[i] >> 8) & 0xFF;
                int g = (colorMap[entries + i] >> 8) & 0xFF;
                int b = (colorMap[2 * entries + i] >> 8) & 0xFF;
                palette[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
            tables[0] = palette;
        }
        if (bits < 8) {
            int max = (1 << bits) - 1;
            int[] scale = new int[max + 1];
            for (int v = 0; v <= max; v++) {
                scale[v] = v * 255 / max;
            }
            tables[1] = scale;
        }
        return tables;
    }
}
