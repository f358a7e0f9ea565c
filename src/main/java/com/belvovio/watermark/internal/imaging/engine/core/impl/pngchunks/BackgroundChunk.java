package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

/**
 * The bKGD chunk: the default background colour (ISO/IEC 15948, 11.3.5.1). Its form follows the
 * colour type: a palette index, a grey level, or red, green and blue samples.
 */
public abstract class BackgroundChunk extends PngChunk {
}
