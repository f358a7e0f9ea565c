package com.belvovio.watermark.internal.rtf.writer;

/**
 * Which marks of a field a scan from one of them takes: forward from a start the separator and
 * the end (the start itself too), forward from a separator the separator and the end, backward
 * from an end the start, the separator and the end itself, backward from a separator the start
 * and the separator.
 */
final class ScanFlags {
    private final boolean forward;
    private final boolean fromSeparator;

    ScanFlags(boolean forward, boolean fromSeparator) {
        this.forward = forward;
        this.fromSeparator = fromSeparator;
    }

    boolean acceptsStart() {
        return !(forward && fromSeparator);
    }

    boolean acceptsSeparator() {
        return true;
    }

    boolean acceptsEnd() {
        return forward || !fromSeparator;
    }
}
