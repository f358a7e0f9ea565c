/*
 * Turns the data of one PNG chunk into a background chunk object, choosing the form from the data
 * length alone. `ChunkReader.read` reads the length and type header first and calls `parseChunk`
 * only when the whole chunk fits in the stream.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.BackgroundChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.GrayBackgroundChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PaletteBackgroundChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.RgbBackgroundChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;

class BackgroundChunkReader extends ChunkReader {
    BackgroundChunkReader() {
    }

    /**
     * The type code is compared against the type field of each chunk header by
     * `ChunkReader.matches`.
     */
    public int getChunkType() {
        return 1649100612;
    }

    protected PngChunk parseChunk(PngStream stream) {
        BackgroundChunk chunk;
        // `dataLength` was set by `ChunkReader.read` from the header before this call. A length of
        // 1 gives a palette index, 2 gives one 16-bit gray value and 6 gives three 16-bit values.
        // Any other length, including 0, throws `ImageFormatException`.
        switch (this.dataLength) {
            case 1: {
                PaletteBackgroundChunk paletteChunk = new PaletteBackgroundChunk();
                paletteChunk.setPaletteIndex(stream.readByte());
                chunk = paletteChunk;
                break;
            }
            case 2: {
                GrayBackgroundChunk grayChunk = new GrayBackgroundChunk();
                grayChunk.setGray(stream.readUInt16());
                chunk = grayChunk;
                break;
            }
            case 6: {
                RgbBackgroundChunk rgbChunk = new RgbBackgroundChunk();
                // The three 16-bit values are read in stream order and combined into one int for
                // `setRgb`.
                rgbChunk.setRgb((stream.readUInt16() << 16) + (stream.readUInt16() << 8) + stream.readUInt16());
                chunk = rgbChunk;
                break;
            }
            default: {
                throw new ImageFormatException("Corrupt chunk.");
            }
        }
        return chunk;
    }
}
