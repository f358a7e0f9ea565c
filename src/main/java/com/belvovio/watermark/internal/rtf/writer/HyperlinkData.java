package com.belvovio.watermark.internal.rtf.writer;

/**
 * The hyperlinks of a document's user-defined properties (the _PID_HLINKS property, MS-OLEPS
 * VT_BLOB: a VtVecHyperlinkValue, MS-OSHARED 2.3.3.1.18), kept as the bytes that were read.
 */
final class HyperlinkData {
    private final byte[] data;

    HyperlinkData(byte[] data) {
        this.data = data;
    }
}
