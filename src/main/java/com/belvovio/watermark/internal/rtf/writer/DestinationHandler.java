package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the content of one RTF destination: the control word that opens it, its control words
 * and its text.
 */
abstract class DestinationHandler {
    protected final RangeContext context;

    DestinationHandler(RangeContext context) {
        this.context = context;
    }

    void onStart(RtfControlWord controlword) throws Exception {
    }

    void onAttribute(RtfControlWord controlword) throws Exception {
        handleUnknown(controlword);
    }

    void onText(RtfControlWord controlword) throws Exception {
    }

    /**
     * A control word the destination does not know is skipped (RTF readers ignore the control
     * words they do not understand), and reported.
     */
    void handleUnknown(RtfControlWord controlword) {
        context.warnUnsupported(controlword.getName());
    }
}
