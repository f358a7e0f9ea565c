package com.belvovio.watermark.internal.engine.core.pd.internal.streams;

/**
 * A writer of a drawing file's bit codes.
 */
public abstract class StreamWriter {
}
