package com.belvovio.watermark.internal.core.imaging.engine.impl.tagids;

/**
 * The TIFF tag ids a tag applier runs through, in order.
 */
public interface TagIdProvider {
    Iterable<Integer> getTagIds();
}
