package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a generated span is reset in; only named where one is reset.
 */
interface NodeContainer {
}
