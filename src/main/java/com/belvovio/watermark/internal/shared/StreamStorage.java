package com.belvovio.watermark.internal.shared;

import java.util.HashMap;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * The named streams a stored document keeps (an OLE storage's streams).
 */
public class StreamStorage {
    private final HashMap<String, MemoryStream> streams = new HashMap<String, MemoryStream>();

    /** The stream of the name; null where the storage holds none. */
    public MemoryStream getStream(String name) {
        return streams.get(name);
    }

    public boolean contains(String name) {
        return streams.containsKey(name);
    }
}
