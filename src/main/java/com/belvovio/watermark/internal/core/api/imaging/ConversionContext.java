package com.belvovio.watermark.internal.core.api.imaging;

/**
 * The state that a pixel colour conversion is run with; the converters only hold it.
 */
public class ConversionContext {
}
