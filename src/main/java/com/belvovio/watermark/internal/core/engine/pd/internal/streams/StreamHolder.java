package com.belvovio.watermark.internal.core.engine.pd.internal.streams;

/**
 * An object that holds a content stream.
 */
public interface StreamHolder {
    ContentStream getStream();
}
