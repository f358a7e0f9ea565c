package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A textual chunk tEXt (ISO/IEC 15948 11.3.4.3): a Latin-1 keyword, a null separator and the Latin-1
 * text, kept as keyword and text.
 */
public class PngTextChunk extends PngChunk {
    public PngTextChunk(byte[] data) {
        super("tEXt", data);
    }

    /** The text by its keyword. */
    public Map<String, String> getText() {
        byte[] data = getBytes();
        int separator = PngXmpChunk.indexOfNull(data, 0);
        Map<String, String> result = new LinkedHashMap<String, String>();
        String keyword = new String(data, 0, separator, StandardCharsets.ISO_8859_1);
        String text = separator < data.length ? new String(data, separator + 1, data.length - separator - 1, StandardCharsets.ISO_8859_1) : "";
        result.put(keyword, text);
        return result;
    }
}
