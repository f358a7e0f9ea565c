package com.belvovio.watermark.internal.core.api.imaging;

/** Takes the raw data of an image's areas; its callers name it by type only. */
public interface RawDataLoader {
}
