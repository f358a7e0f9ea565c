package com.belvovio.watermark.internal.rtf.writer;

/**
 * What an argument works out from its nodes once and keeps: dropped when the nodes change.
 */
interface ArgumentCache {
    void resetCache();
}
