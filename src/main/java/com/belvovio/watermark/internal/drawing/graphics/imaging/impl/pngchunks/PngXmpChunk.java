package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

import java.nio.charset.StandardCharsets;

/**
 * The XMP packet of an iTXt chunk with the keyword "XML:com.adobe.xmp" (XMP Specification Part 3,
 * 1.1.5; ISO/IEC 15948 11.3.4.5: keyword, null, compression flag and method, language tag, null,
 * translated keyword, null, UTF-8 text).
 */
public class PngXmpChunk extends PngChunk {
    public static final String KEYWORD = "XML:com.adobe.xmp";

    public PngXmpChunk(byte[] data) {
        super("iTXt", data);
    }

    /** The packet text. */
    public String getData() {
        byte[] data = getBytes();
        int position = indexOfNull(data, 0) + 3;
        position = indexOfNull(data, position) + 1;
        position = indexOfNull(data, position) + 1;
        if (position <= 0 || position > data.length) {
            return "";
        }
        return new String(data, position, data.length - position, StandardCharsets.UTF_8);
    }

    static int indexOfNull(byte[] data, int from) {
        for (int i = Math.max(0, from); i < data.length; i++) {
            if (data[i] == 0) {
                return i;
            }
        }
        return data.length;
    }
}
