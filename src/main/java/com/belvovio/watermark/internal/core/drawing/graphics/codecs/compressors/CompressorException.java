package com.belvovio.watermark.internal.core.drawing.graphics.codecs.compressors;

import com.belvovio.watermark.internal.exceptions.BaseException;

/** Thrown where compressed data or a compressor's buffers do not allow the work to go on. */
public class CompressorException extends BaseException {
    public CompressorException(String message) {
        super(message);
    }
}
