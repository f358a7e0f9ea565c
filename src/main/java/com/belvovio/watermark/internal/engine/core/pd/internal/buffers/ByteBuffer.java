package com.belvovio.watermark.internal.engine.core.pd.internal.buffers;

/**
 * A buffer of a drawing file's bytes.
 */
public abstract class ByteBuffer {
}
