package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the structure handler's destinations 129 (a range's start) and 130 (its end) as the
 * structure handler reads content.
 */
final class RangeMarkerHandler extends RtfStructureHandler {
    /**
     * Whether the destination is the end of the range (130), not its start (129).
     */
    private final boolean end;

    RangeMarkerHandler(RangeContext context, boolean end) {
        super(context);
        this.end = end;
    }
}
