package com.belvovio.watermark.internal.core.lib.system.internal.data;

/** Compressed input handed to a decompressor: the source its data is read from. */
public interface InputData {
    InputSource getSource();
}
