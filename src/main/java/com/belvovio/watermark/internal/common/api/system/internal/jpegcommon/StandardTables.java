package com.belvovio.watermark.internal.common.api.system.internal.jpegcommon;

import javax.imageio.plugins.jpeg.JPEGHuffmanTable;
import javax.imageio.plugins.jpeg.JPEGQTable;

/**
 * The example tables of ITU T.81 Annex K, as the JDK holds them: the luminance and chrominance
 * quantization tables (K.1, K.2) in natural order, and the Huffman tables of the DC and AC
 * coefficients (K.3 to K.6) as the number of codes of each length (index 1 to 16; index 0 is
 * unused) and the values in code order.
 */
public final class StandardTables {
    public static final byte[] LUMA_QUANT = quant(JPEGQTable.K1Luminance);
    public static final byte[] CHROMA_QUANT = quant(JPEGQTable.K2Chrominance);

    public static final byte[] DC_LUMA_BITS = bits(JPEGHuffmanTable.StdDCLuminance);
    public static final byte[] DC_LUMA_VALUES = values(JPEGHuffmanTable.StdDCLuminance);
    public static final byte[] DC_CHROMA_BITS = bits(JPEGHuffmanTable.StdDCChrominance);
    public static final byte[] DC_CHROMA_VALUES = values(JPEGHuffmanTable.StdDCChrominance);
    public static final byte[] AC_LUMA_BITS = bits(JPEGHuffmanTable.StdACLuminance);
    public static final byte[] AC_LUMA_VALUES = values(JPEGHuffmanTable.StdACLuminance);
    public static final byte[] AC_CHROMA_BITS = bits(JPEGHuffmanTable.StdACChrominance);
    public static final byte[] AC_CHROMA_VALUES = values(JPEGHuffmanTable.StdACChrominance);

    private StandardTables() {
    }

    private static byte[] quant(JPEGQTable table) {
        int[] values = table.getTable();
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    private static byte[] bits(JPEGHuffmanTable table) {
        short[] lengths = table.getLengths();
        byte[] result = new byte[17];
        for (int i = 0; i < lengths.length && i < 16; i++) {
            result[i + 1] = (byte) lengths[i];
        }
        return result;
    }

    private static byte[] values(JPEGHuffmanTable table) {
        short[] values = table.getValues();
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }
}
