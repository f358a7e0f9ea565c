package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.internal.checksum.Checksum;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The named values a picture carries besides its bytes. Its checksum, which the picture folds into
 * its own, is that of its entries in name order; with no entries it is 0.
 */
final class ImageMetadata {
    private final Map<String, String> entries = new TreeMap<String, String>();

    long getChecksum() {
        if (entries.isEmpty()) {
            return 0;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return Checksum.compute(text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
