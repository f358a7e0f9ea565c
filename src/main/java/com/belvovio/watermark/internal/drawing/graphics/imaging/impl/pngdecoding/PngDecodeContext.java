/*
 * Holds what a PNG image is decoded from: its image information, its chunks and the load options,
 * all fixed at construction. toPngStream writes the chunks back out as a standalone PNG byte
 * stream, giving each chunk a newly computed length and CRC.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdecoding;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngImageInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * What a PNG image is decoded from: the image information, the chunks read and the load options.
 */
public class PngDecodeContext {
    /**
     * The eight-byte PNG signature; -119 is 0x89 written as a signed Java byte.
     */
    private static final byte[] SIGNATURE = new byte[] { -119, 0x50, 0x4E, 0x47, 13, 10, 26, 10 };

    private final PngImageInfo imageInfo;

    private final PngChunk[] chunks;

    private final RenderContext options;

    public PngDecodeContext(PngImageInfo imageInfo, PngChunk[] chunks, RenderContext options) {
        this.imageInfo = imageInfo;
        this.chunks = chunks;
        this.options = options;
    }

    public PngImageInfo getImageInfo() {
        return this.imageInfo;
    }

    public PngChunk[] getChunks() {
        return this.chunks;
    }

    public RenderContext getOptions() {
        return this.options;
    }

    /**
     * The chunks written back as a PNG stream: the signature, then each chunk with its length, type,
     * data and CRC (ISO/IEC 15948 5.2, 5.3).
     */
    public byte[] toPngStream() {
        // ByteArrayOutputStream's write methods throw no IOException, so nothing here needs a try
        // block.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(SIGNATURE, 0, SIGNATURE.length);
        // Chunks go out in array order, with nothing added, dropped or reordered, so the stream
        // has an IHDR first and an IEND last only if the array does.
        for (PngChunk chunk : this.chunks) {
            byte[] type = chunk.getChunkType().getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = chunk.getBytes();
            writeInt(output, data.length);
            output.write(type, 0, type.length);
            output.write(data, 0, data.length);
            // The CRC covers the type and data bytes but not the length, as PNG requires.
            CRC32 crc = new CRC32();
            crc.update(type);
            crc.update(data);
            // getValue gives an unsigned 32-bit value in a long; the cast keeps its low 32 bits,
            // so a CRC above 0x7FFFFFFF becomes negative yet writeInt still writes the same four
            // bytes.
            writeInt(output, (int) crc.getValue());
        }
        return output.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream output, int value) {
        // Big-endian, as PNG lengths and CRCs are: 13 is written as 00 00 00 0D. The unsigned
        // shift keeps the top byte free of sign bits.
        output.write(value >>> 24);
        output.write(value >> 16 & 0xFF);
        output.write(value >> 8 & 0xFF);
        output.write(value & 0xFF);
    }
}
