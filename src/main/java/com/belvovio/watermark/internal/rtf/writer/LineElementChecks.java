package com.belvovio.watermark.internal.rtf.writer;

/**
 * Tests on laid-out lines.
 */
final class LineElementChecks {
    private LineElementChecks() {
    }

    /**
     * Whether no line follows the line in the frame it is laid out in.
     */
    static boolean isFinal(LineElement line) {
        LayoutItem next = line.getNextNode();
        return next == null || next.getOwner() != line.getOwner();
    }
}
