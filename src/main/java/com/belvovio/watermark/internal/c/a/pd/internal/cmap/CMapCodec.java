package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Reads and writes CMap programs (Adobe Technical Note #5014) for ByteRangeMatcher CMaps.
 */
public interface CMapCodec {
    /**
     * Reads a CMap program into cmap: its name, character collection, codespace ranges and CID
     * mappings.
     */
    void parse(ByteRangeMatcher cmap, Stream stream);

    /**
     * Fills cmap as the predefined CMap of that name.
     */
    void loadPredefined(ByteRangeMatcher cmap, String name);

    /**
     * The CMap program of cmap.
     */
    byte[] serialize(ByteRangeMatcher cmap);
}
