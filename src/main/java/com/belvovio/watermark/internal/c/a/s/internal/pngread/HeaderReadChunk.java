/*
 * Reads the 13 data bytes of an IHDR chunk into seven fields that the getters then return. parse
 * must run first, because until then every getter gives 0. The chunk type is fixed as IHDR, and
 * the context goes to the base class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.ChunkDataReader;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkException;

/**
 * The image header IHDR (ISO/IEC 15948, 11.2.2): width, height, bit depth, colour type and the
 * compression, filter and interlace methods.
 */
public class HeaderReadChunk extends PngKnownChunk {

    private int width;
    private int height;
    private int bitDepth;
    private int colorType;
    private int compressionMethod;
    private int filterMethod;
    private int interlaceMethod;

    public HeaderReadChunk(PngChunkContext context) {
        super("IHDR", context);
    }

    @Override
    public void parse(ChunkData chunk) {
        // IHDR data is exactly 13 bytes: two 4-byte sizes, then five 1-byte fields. Any other
        // length is rejected before a field is read.
        if (chunk.length != 13) {
            throw new PngChunkException("bad chunk length " + chunk);
        }
        // Width is at offset 0 and height at offset 4, both big-endian as PNG stores integers. The
        // single-byte fields follow at offsets 8 to 12.
        width = ChunkDataReader.readUnsignedInt(chunk.data, 0);
        height = ChunkDataReader.readUnsignedInt(chunk.data, 4);
        bitDepth = ChunkDataReader.readUnsignedByte(chunk.data, 8);
        colorType = ChunkDataReader.readUnsignedByte(chunk.data, 9);
        compressionMethod = ChunkDataReader.readUnsignedByte(chunk.data, 10);
        filterMethod = ChunkDataReader.readUnsignedByte(chunk.data, 11);
        interlaceMethod = ChunkDataReader.readUnsignedByte(chunk.data, 12);
        // This check runs after all fields are stored, so a rejected size still leaves them set.
        // For example, 100x0 throws.
        if (width <= 0 || height <= 0) {
            throw new PngChunkException("bad image size " + width + "x" + height);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public int getColorType() {
        return colorType;
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public int getFilterMethod() {
        return filterMethod;
    }

    public int getInterlaceMethod() {
        return interlaceMethod;
    }
}
