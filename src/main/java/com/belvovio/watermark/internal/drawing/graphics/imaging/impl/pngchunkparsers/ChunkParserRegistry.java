package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunkparsers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngChromaticityChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngColorChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngEndChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngHeaderChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngMetadataChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngResolutionChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngTextChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngTransparencyChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks.PngXmpChunk;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngChunkStream;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The chunk parsers by chunk type (ISO/IEC 15948 11): the critical chunks IHDR, PLTE, IDAT (kept
 * as data), IEND, and the ancillary tRNS, bKGD, pHYs, tEXt, iTXt (XMP where its keyword says so),
 * gAMA, cHRM, sRGB, iCCP, sBIT, tIME, zTXt (kept as they stand).
 */
public final class ChunkParserRegistry {
    private static final Map<String, ChunkParser> PARSERS = new HashMap<String, ChunkParser>();

    static {
        add(new ChunkParser("IHDR", PngHeaderChunk::new));
        add(new ChunkParser("PLTE", PngColorChunk::new));
        add(new ChunkParser("IDAT", data -> new PngChunk("IDAT", data)));
        add(new ChunkParser("IEND", data -> new PngEndChunk()));
        add(new ChunkParser("tRNS", PngTransparencyChunk::new));
        add(new ChunkParser("bKGD", PngChromaticityChunk::new));
        add(new ChunkParser("pHYs", PngResolutionChunk::new));
        add(new ChunkParser("tEXt", PngTextChunk::new));
        add(new ChunkParser("iTXt", data -> isXmp(data) ? new PngXmpChunk(data) : new PngMetadataChunk("iTXt", data)));
        for (String type : new String[] { "gAMA", "cHRM", "sRGB", "iCCP", "sBIT", "tIME", "zTXt" }) {
            add(new ChunkParser(type, data -> new PngMetadataChunk(type, data)));
        }
    }

    private ChunkParserRegistry() {
    }

    private static void add(ChunkParser parser) {
        PARSERS.put(parser.getChunkType(), parser);
    }

    private static boolean isXmp(byte[] data) {
        byte[] keyword = PngXmpChunk.KEYWORD.getBytes(StandardCharsets.ISO_8859_1);
        if (data.length <= keyword.length || data[keyword.length] != 0) {
            return false;
        }
        for (int i = 0; i < keyword.length; i++) {
            if (data[i] != keyword[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The parser of the chunk at the stream's position, or null for a type no parser reads (the
     * stream's header of that chunk is peeked, so the caller can skip it).
     */
    public static ChunkParser find(PngChunkStream stream) {
        if (!stream.peek()) {
            return null;
        }
        return PARSERS.get(stream.getType());
    }
}
