package com.belvovio.watermark.internal.c.a.s.internal.jpegoptions;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantTable;

/**
 * What a JPEG stream of a TIFF strip is read with: the colour mode of its samples (from the TIFF
 * PhotometricInterpretation, Color2.fromPhotometric) and the Huffman and quantization tables of
 * the JPEGTables field, for abbreviated streams that hold none of their own.
 */
public class JpegOptions {
    private int colorMode;
    private HuffmanTable[] huffmanTables;
    private QuantTable[] quantTables;

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int value) {
        colorMode = value;
    }

    public HuffmanTable[] getHuffmanTables() {
        return huffmanTables;
    }

    public void setHuffmanTables(HuffmanTable[] value) {
        huffmanTables = value;
    }

    public QuantTable[] getQuantTables() {
        return quantTables;
    }

    public void setQuantTables(QuantTable[] value) {
        quantTables = value;
    }
}
