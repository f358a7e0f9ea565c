/*
 * Reads a PLTE chunk body into an array of colours, each packed as a 0xRRGGBB int from three
 * bytes. parse sizes the array through setEntryCount and fills it through setEntry. getEntry,
 * getEntryInto and getChannels unpack the ints back into separate red, green and blue values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkException;

public class PaletteReadChunk extends PngKnownChunk {

    private int entryCount;  // total number of color entries
    private int[] palette;

    public PaletteReadChunk(PngChunkContext context) {
        super("PLTE", context);
        this.entryCount = 0;
    }

    @Override
    public void parse(ChunkData chunk) {
        // Integer division drops any trailing one or two bytes. A 769-byte body gives 256 entries,
        // while a 2-byte body gives 0 and is rejected.
        setEntryCount(chunk.length / 3);
        int scanLength = 0;
        for (int i = 0; i < entryCount; i++) {
            this.setEntry(i, chunk.data[scanLength++] & 0xff, chunk.data[scanLength++] & 0xff, chunk.data[scanLength++] & 0xff);
        }
    }


    public void setEntryCount(int n) {
        entryCount = n;
        if (entryCount < 1 || entryCount > 256) {
            throw new PngChunkException("invalid pallette - nentries=" + entryCount);
        }
        // The array is replaced only when its size changes, so a call with the current count keeps
        // the existing entries.
        if (this.palette == null || this.palette.length != entryCount) {
            this.palette = new int[entryCount];
        }
    }


    public int getEntryCount() {
        return entryCount;
    }

    /**
     * Sets n-th entry in palette
     */

    public void setEntry(int n, int r, int g, int b) {
        palette[n] = (r << 16) | (g << 8) | b;
    }


    /**
     * Copies n-th entry in palette into rgb as r, g, b
     */
    public void getEntry(int n, int[] rgb) {
        getEntryInto(n, rgb, 0);
    }

    /**
     * @param buffer buffer for output values, should be at least of size offset + 3
     */
    public void getEntryInto(int n, int[] buffer, int offset) {
        int v = palette[n];
        buffer[offset + 0] = ((v & 0xFF0000) >> 16);
        buffer[offset + 1] = ((v & 0x00FF00) >> 8);
        buffer[offset + 2] = ((v & 0x0000FF));
    }

    public byte[][] getChannels() {
        int[] rgb = new int[3];
        byte[][] rgbout = new byte[3][entryCount];
        int k = 0;
        for (int p = 0; p < entryCount; p++) {
            getEntry(p, rgb);
            // The cast to byte keeps the low eight bits, so 200 is stored as -56, and readers must
            // mask with 0xFF to get 200 back.
            rgbout[0][p] = ((byte) rgb[0]);
            rgbout[1][p] = ((byte) rgb[1]);
            rgbout[2][p] = ((byte) rgb[2]);
        }
        return rgbout;
    }
}
