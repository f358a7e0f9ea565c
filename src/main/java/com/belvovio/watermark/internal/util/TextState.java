package com.belvovio.watermark.internal.util;

/**
 * The text state of a device context: the context it belongs to and the current text position
 * (packed floats) that text output drawn with TA_UPDATECP moves on. Saved and restored with the
 * context's other state.
 */
final class TextState {
    private final TimingContext context;
    private long position;

    TextState(TimingContext context) {
        this.context = context;
    }

    /** A copy of the state. */
    TextState getState() {
        TextState copy = new TextState(context);
        copy.position = position;
        return copy;
    }

    void restore(TextState saved) {
        if (saved != null) {
            position = saved.position;
        }
    }

    long getPosition() {
        return position;
    }

    void setPosition(long value) {
        position = value;
    }
}
