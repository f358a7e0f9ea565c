package com.belvovio.watermark.internal.rtf.writer;

/**
 * Told of each match before it is replaced: 0 to replace it, 1 to skip it, 2 to stop.
 */
public interface ReplacingCallback
{
    int replacing(ReplacingArgs args) throws Exception;
}
