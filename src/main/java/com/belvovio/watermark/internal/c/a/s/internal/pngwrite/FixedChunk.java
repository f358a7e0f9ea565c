package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

/**
 * Base class for fixed-size chunks.
 */
public abstract class FixedChunk extends ChunkSerializer
{
}
