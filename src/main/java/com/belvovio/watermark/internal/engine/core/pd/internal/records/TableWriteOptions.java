package com.belvovio.watermark.internal.engine.core.pd.internal.records;

/**
 * How bit codes are written.
 */
public class TableWriteOptions {
}
