package com.belvovio.watermark.internal.rtf.writer;

/**
 * Skips a destination with everything it holds: its control words, its text and the groups
 * inside it (RTF 1.9.1: a reader skips the destinations it does not take).
 */
final class SkipDestinationHandler extends DestinationHandler {
    SkipDestinationHandler(RangeContext context) {
        super(context);
    }

    @Override
    void onAttribute(RtfControlWord controlword) {
    }

    @Override
    void onText(RtfControlWord controlword) {
    }

    @Override
    DestinationHandler createHandler(RangeNodeType type) {
        return this;
    }
}
