package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunkparsers;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngChunkStream;

import java.util.function.Function;

/**
 * Reads the chunks of one type: the chunk at the stream's position, made into its chunk class.
 */
public class ChunkParser {
    private final String chunkType;

    private final Function<byte[], PngChunk> factory;

    public ChunkParser(String chunkType, Function<byte[], PngChunk> factory) {
        this.chunkType = chunkType;
        this.factory = factory;
    }

    public String getChunkType() {
        return this.chunkType;
    }

    /** Reads the chunk at the stream's position (header, data and CRC). */
    public PngChunk parse(PngChunkStream stream, RenderContext options) {
        return this.factory.apply(stream.readChunkData());
    }
}
