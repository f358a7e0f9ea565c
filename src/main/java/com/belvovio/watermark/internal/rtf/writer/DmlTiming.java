package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the shape builder gives a DrawingML shape as its timing (`DmlShape.setTiming`); the builder
 * sets nothing of it, and nothing reads it.
 */
final class DmlTiming {
}
