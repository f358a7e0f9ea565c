package com.belvovio.watermark.internal.drawing.graphics.imaging;

/**
 * The context a source's raw data is read in ({@link Color2#loadRawData}).
 */
public class ReadContext {
}
