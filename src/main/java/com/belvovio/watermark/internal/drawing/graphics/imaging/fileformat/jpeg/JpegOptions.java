package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.jpeg;

import javax.imageio.plugins.jpeg.JPEGQTable;

/**
 * The options of a JPEG encoder: its quantization tables, by default the example luminance and
 * chrominance tables of ITU T.81 Annex K scaled by one half (quality 75).
 */
public class JpegOptions {
    private JPEGQTable[] quantTables = new JPEGQTable[] {JPEGQTable.K1Div2Luminance, JPEGQTable.K2Div2Chrominance};

    public JPEGQTable[] getQuantTables() {
        return quantTables;
    }

    public void setQuantTables(JPEGQTable[] value) {
        quantTables = value;
    }
}
