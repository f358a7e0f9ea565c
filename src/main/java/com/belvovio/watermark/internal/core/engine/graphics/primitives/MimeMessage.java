package com.belvovio.watermark.internal.core.engine.graphics.primitives;

/**
 * A resolution handed to the channel encoders with the image. Its callers only pass it on; the
 * channel data does not hold the resolution (the ResolutionInfo resource does).
 */
public class MimeMessage {
}
