package com.belvovio.watermark.internal.jpeg;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Told by a {@link ProgressiveJpegDecoder} of its progress: rows of the image ready in a region,
 * and the end of the decoding.
 */
public interface DecodeListener {
    void onRowsReady(ProgressiveJpegDecoder decoder, int row, Rectangle2 region);

    void onDecodeComplete(ProgressiveJpegDecoder decoder, int row);
}
