package com.belvovio.watermark.internal.properties;

/**
 * Where a record was read from; a record only keeps it and hands it on to its copies.
 */
public interface RecordSource {
}
