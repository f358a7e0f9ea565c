package com.belvovio.watermark.internal.engine.api.imaging.ff.psd.layers;

import com.belvovio.watermark.internal.imaging.psd.layers.BlockReader;

/**
 * A reader of a PSD layer's text blocks, one of the tagged block readers.
 */
public interface TaggedBlockReader extends BlockReader {
}
