package com.belvovio.watermark.internal.engine.core.pd.internal.sources;

/**
 * The bytes a drawing file's data is read from.
 */
public abstract class ByteSource {
}
