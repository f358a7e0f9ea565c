package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;

/**
 * The transparency chunk tRNS (ISO/IEC 15948, 11.3.2.1): for indexed-colour images one alpha value
 * per palette entry; for greyscale one grey sample value, and for truecolour one RGB sample value,
 * that marks the fully transparent pixels.
 */
public class TransparencyReadChunk extends PngKnownChunk {

    private final int colorType;
    private int[] alphaValues = new int[0];
    private int gray = -1;
    private int[] rgb;

    public TransparencyReadChunk(PngChunkContext context, int colorType) {
        super("tRNS", context);
        this.colorType = colorType;
    }

    @Override
    public void parse(ChunkData chunk) {
        switch (colorType) {
            case 0:
                gray = readUInt16(chunk.data, 0);
                break;
            case 2:
                rgb = new int[] {readUInt16(chunk.data, 0), readUInt16(chunk.data, 2), readUInt16(chunk.data, 4)};
                break;
            case 3:
                alphaValues = new int[chunk.length];
                for (int i = 0; i < chunk.length; i++) {
                    alphaValues[i] = chunk.data[i] & 0xff;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The alpha values of the palette entries, in palette order; entries past its end are opaque.
     */
    public int[] getAlphaValues() {
        return alphaValues;
    }

    /**
     * The grey sample value of the transparent pixels, or -1 when the image is not greyscale.
     */
    public int getGray() {
        return gray;
    }

    /**
     * The red, green and blue sample values of the transparent pixels, or null when the image is
     * not truecolour.
     */
    public int[] getRgb() {
        return rgb;
    }

    private static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 0xff) << 8 | (data[offset + 1] & 0xff);
    }
}
