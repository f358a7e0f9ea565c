package com.belvovio.watermark.internal.core.api.imaging;

/**
 * The container a PSD image's layer data is read from.
 */
public class DataContainer {
}
