package com.belvovio.watermark.internal.c.a.s.internal.pngread;

public enum ChunkLoadPolicy {
    LOAD_CHUNK_NEVER,    // never load any chunk if skipped
    LOAD_CHUNK_KNOWN,    // load only known chunks
    LOAD_CHUNK_IF_SAFE,    // load unknown chunks only if safe
    LOAD_CHUNK_ALWAYS;    // load all chunks, including unknowns

    public static ChunkLoadPolicy[] copyValues() {
        return values().clone();
    }
}
