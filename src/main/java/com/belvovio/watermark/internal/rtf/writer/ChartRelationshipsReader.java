package com.belvovio.watermark.internal.rtf.writer;

/**
 * The relationships of a chart part (ECMA-376 part 2, 9.3), which a chart keeps to write its
 * related parts again.
 */
final class ChartRelationshipsReader {
    private ChartRelationshipsReader() {
    }

    static PartRelationships readRelationships(PartReader reader) {
        return reader.getRelationships();
    }
}
